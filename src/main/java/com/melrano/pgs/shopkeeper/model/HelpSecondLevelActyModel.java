/*
 * Empty model for HelpSecondLevelActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.HelpSecondLevelActyContract;

public class HelpSecondLevelActyModel implements HelpSecondLevelActyContract.Model {
    public HelpSecondLevelActyModel() {
    }


}
