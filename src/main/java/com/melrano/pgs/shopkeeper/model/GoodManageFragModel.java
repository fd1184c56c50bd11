/*
 * Empty model for GoodManageFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.GoodManageFragContract;

public class GoodManageFragModel implements GoodManageFragContract.Model {
    public GoodManageFragModel() {
    }


}
