/*
 * Empty model for ScanActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.ScanActyContract;

public class ScanActyModel implements ScanActyContract.Model {
    public ScanActyModel() {
    }


}
