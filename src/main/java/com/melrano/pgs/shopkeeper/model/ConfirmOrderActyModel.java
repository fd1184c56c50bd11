/*
 * Empty model for ConfirmOrderActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.ConfirmOrderActyContract;

public class ConfirmOrderActyModel implements ConfirmOrderActyContract.Model {
    public ConfirmOrderActyModel() {
    }


}
