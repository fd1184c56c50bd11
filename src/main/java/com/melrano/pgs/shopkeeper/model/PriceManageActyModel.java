/*
 * Empty model for PriceManageActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.PriceManageActyContract;

public class PriceManageActyModel implements PriceManageActyContract.Model {
    public PriceManageActyModel() {
    }


}
