/*
 * Empty model for NewMessionFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.NewMessionFragContract;

public class NewMessionFragModel implements NewMessionFragContract.Model {
    public NewMessionFragModel() {
    }


}
