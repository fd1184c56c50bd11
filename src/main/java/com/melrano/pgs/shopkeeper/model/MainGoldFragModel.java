/*
 * Empty model for MainGoldFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MainGoldFragContract;

public class MainGoldFragModel implements MainGoldFragContract.Model {
    public MainGoldFragModel() {
    }


}
