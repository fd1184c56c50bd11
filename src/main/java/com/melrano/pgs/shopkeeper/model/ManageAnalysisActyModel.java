/*
 * Empty model for ManageAnalysisActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.ManageAnalysisActyContract;

public class ManageAnalysisActyModel implements ManageAnalysisActyContract.Model {
    public ManageAnalysisActyModel() {
    }


}
