/*
 * Empty model for AddGoodActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.AddGoodActyContract;

public class AddGoodActyModel implements AddGoodActyContract.Model {
    public AddGoodActyModel() {
    }


}
