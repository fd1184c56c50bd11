/*
 * Empty model for MainNewMessionFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MainNewMessionFragContract;

public class MainNewMessionFragModel implements MainNewMessionFragContract.Model {
    public MainNewMessionFragModel() {
    }


}
