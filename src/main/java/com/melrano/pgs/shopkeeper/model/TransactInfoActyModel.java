/*
 * Empty implementation of TransactInfoActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.TransactInfoActyContract;

public class TransactInfoActyModel implements TransactInfoActyContract.Model {
}
