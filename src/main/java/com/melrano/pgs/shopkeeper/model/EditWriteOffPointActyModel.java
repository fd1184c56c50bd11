/*
 * Empty model for EditWriteOffPointActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.EditWriteOffPointActyContract;

public class EditWriteOffPointActyModel implements EditWriteOffPointActyContract.Model {
    public EditWriteOffPointActyModel() {
    }


}
