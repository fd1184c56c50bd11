/*
 * Empty model for GoldWithdrawActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.GoldWithdrawActyContract;

public class GoldWithdrawActyModel implements GoldWithdrawActyContract.Model {
    public GoldWithdrawActyModel() {
    }


}
