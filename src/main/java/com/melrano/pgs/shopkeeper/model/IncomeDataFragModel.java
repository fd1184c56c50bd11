/*
 * Empty model for IncomeDataFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IncomeDataFragContract;

public class IncomeDataFragModel implements IncomeDataFragContract.Model {
    public IncomeDataFragModel() {
    }


}
