/*
 * Empty model for MessionFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MessionFragContract;

public class MessionFragModel implements MessionFragContract.Model {
    public MessionFragModel() {
    }


}
