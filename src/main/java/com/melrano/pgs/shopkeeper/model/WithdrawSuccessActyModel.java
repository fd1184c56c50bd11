/*
 * Empty implementation of WithdrawSuccessActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.WithdrawSuccessActyContract;

public class WithdrawSuccessActyModel implements WithdrawSuccessActyContract.Model {
}
