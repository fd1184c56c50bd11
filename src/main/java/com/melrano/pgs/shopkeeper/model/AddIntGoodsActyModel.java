/*
 * Empty model for AddIntGoodsActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.AddIntGoodsActyContract;

public class AddIntGoodsActyModel implements AddIntGoodsActyContract.Model {
    public AddIntGoodsActyModel() {
    }


}
