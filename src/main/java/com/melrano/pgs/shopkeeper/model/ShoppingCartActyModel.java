/*
 * Empty model for ShoppingCartActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.ShoppingCartActyContract;

public class ShoppingCartActyModel implements ShoppingCartActyContract.Model {
    public ShoppingCartActyModel() {
    }


}
