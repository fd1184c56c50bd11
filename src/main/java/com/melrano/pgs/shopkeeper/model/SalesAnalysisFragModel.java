/*
 * Empty model for SalesAnalysisFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SalesAnalysisFragContract;

public class SalesAnalysisFragModel implements SalesAnalysisFragContract.Model {
    public SalesAnalysisFragModel() {
    }


}
