/*
 * Empty model for GoldMallActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.GoldMallActyContract;

public class GoldMallActyModel implements GoldMallActyContract.Model {
    public GoldMallActyModel() {
    }


}
