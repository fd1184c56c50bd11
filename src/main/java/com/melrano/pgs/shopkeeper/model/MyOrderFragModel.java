/*
 * Empty model for MyOrderFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MyOrderFragContract;

public class MyOrderFragModel implements MyOrderFragContract.Model {
    public MyOrderFragModel() {
    }


}
