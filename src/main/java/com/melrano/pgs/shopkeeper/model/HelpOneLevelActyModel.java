/*
 * Empty model for HelpOneLevelActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.HelpOneLevelActyContract;

public class HelpOneLevelActyModel implements HelpOneLevelActyContract.Model {
    public HelpOneLevelActyModel() {
    }


}
