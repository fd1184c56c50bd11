/*
 * Empty model for SingleAnalysisActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SingleAnalysisActyContract;

public class SingleAnalysisActyModel implements SingleAnalysisActyContract.Model {
    public SingleAnalysisActyModel() {
    }


}
