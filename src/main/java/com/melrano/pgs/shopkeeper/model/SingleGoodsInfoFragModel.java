/*
 * Empty implementation of SingleGoodsInfoFragContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoFragContract;

public class SingleGoodsInfoFragModel implements SingleGoodsInfoFragContract.Model {
}
