/*
 * Empty model for SalesSlipFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SalesSlipFragContract;

public class SalesSlipFragModel implements SalesSlipFragContract.Model {
    public SalesSlipFragModel() {
    }


}
