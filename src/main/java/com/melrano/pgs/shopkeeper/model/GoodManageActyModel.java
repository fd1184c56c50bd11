/*
 * Empty model for GoodManageActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.GoodManageActyContract;

public class GoodManageActyModel implements GoodManageActyContract.Model {
    public GoodManageActyModel() {
    }


}
