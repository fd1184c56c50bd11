/*
 * Empty model for SalesPromotionActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SalesPromotionActyContract;

public class SalesPromotionActyModel implements SalesPromotionActyContract.Model {
    public SalesPromotionActyModel() {
    }


}
