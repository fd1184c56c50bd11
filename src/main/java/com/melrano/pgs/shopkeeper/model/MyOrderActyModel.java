/*
 * Empty model for MyOrderActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MyOrderActyContract;

public class MyOrderActyModel implements MyOrderActyContract.Model {
    public MyOrderActyModel() {
    }


}
