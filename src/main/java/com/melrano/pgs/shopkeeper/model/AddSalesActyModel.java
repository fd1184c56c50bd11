/*
 * Empty model for AddSalesActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.AddSalesActyContract;

public class AddSalesActyModel implements AddSalesActyContract.Model {
    public AddSalesActyModel() {
    }


}
