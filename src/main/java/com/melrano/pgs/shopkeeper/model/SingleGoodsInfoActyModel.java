/*
 * Empty implementation of SingleGoodsInfoActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoActyContract;

public class SingleGoodsInfoActyModel implements SingleGoodsInfoActyContract.Model {
}
