/*
 * Empty model for ChoiceBankActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.ChoiceBankActyContract;

public class ChoiceBankActyModel implements ChoiceBankActyContract.Model {
    public ChoiceBankActyModel() {
    }


}
