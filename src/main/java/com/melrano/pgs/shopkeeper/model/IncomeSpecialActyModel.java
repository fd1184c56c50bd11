/*
 * Empty model for IncomeSpecialActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IncomeSpecialActyContract;

public class IncomeSpecialActyModel implements IncomeSpecialActyContract.Model {
    public IncomeSpecialActyModel() {
    }


}
