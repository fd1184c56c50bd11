/*
 * Empty model for SalesAnalysisActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SalesAnalysisActyContract;

public class SalesAnalysisActyModel implements SalesAnalysisActyContract.Model {
    public SalesAnalysisActyModel() {
    }


}
