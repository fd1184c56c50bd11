/*
 * Empty model for MainNewGoldFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MainNewGoldFragContract;

public class MainNewGoldFragModel implements MainNewGoldFragContract.Model {
    public MainNewGoldFragModel() {
    }


}
