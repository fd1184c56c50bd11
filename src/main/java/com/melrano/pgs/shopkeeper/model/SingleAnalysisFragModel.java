/*
 * Empty model for SingleAnalysisFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SingleAnalysisFragContract;

public class SingleAnalysisFragModel implements SingleAnalysisFragContract.Model {
    public SingleAnalysisFragModel() {
    }


}
