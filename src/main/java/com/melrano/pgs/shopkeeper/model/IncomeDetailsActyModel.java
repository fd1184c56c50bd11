/*
 * Empty model for IncomeDetailsActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IncomeDetailsActyContract;

public class IncomeDetailsActyModel implements IncomeDetailsActyContract.Model {
    public IncomeDetailsActyModel() {
    }


}
