/*
 * Empty model for IntegralGoodsActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IntegralGoodsActyContract;

public class IntegralGoodsActyModel implements IntegralGoodsActyContract.Model {
    public IntegralGoodsActyModel() {
    }


}
