/*
 * Empty model for RemindMsgActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.RemindMsgActyContract;

public class RemindMsgActyModel implements RemindMsgActyContract.Model {
    public RemindMsgActyModel() {
    }


}
