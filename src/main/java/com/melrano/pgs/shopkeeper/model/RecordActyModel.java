/*
 * Empty model for RecordActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.RecordActyContract;

public class RecordActyModel implements RecordActyContract.Model {
    public RecordActyModel() {
    }


}
