/*
 * Empty model for MyGoldActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MyGoldActyContract;

public class MyGoldActyModel implements MyGoldActyContract.Model {
    public MyGoldActyModel() {
    }


}
