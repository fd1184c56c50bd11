/*
 * Empty model for DrawRecordActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.DrawRecordActyContract;

public class DrawRecordActyModel implements DrawRecordActyContract.Model {
    public DrawRecordActyModel() {
    }


}
