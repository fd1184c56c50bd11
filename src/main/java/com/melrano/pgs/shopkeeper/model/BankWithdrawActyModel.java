/*
 * Empty model for BankWithdrawActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.BankWithdrawActyContract;

public class BankWithdrawActyModel implements BankWithdrawActyContract.Model {
    public BankWithdrawActyModel() {
    }


}
