/*
 * Empty model for SalesPromotionFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SalesPromotionFragContract;

public class SalesPromotionFragModel implements SalesPromotionFragContract.Model {
    public SalesPromotionFragModel() {
    }


}
