/*
 * Empty model for GoldsSearchActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.GoldsSearchActyContract;

public class GoldsSearchActyModel implements GoldsSearchActyContract.Model {

    public GoldsSearchActyModel() {
    }
}
