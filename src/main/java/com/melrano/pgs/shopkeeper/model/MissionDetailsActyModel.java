/*
 * Empty model for MissionDetailsActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MissionDetailsActyContract;

public class MissionDetailsActyModel implements MissionDetailsActyContract.Model {
    public MissionDetailsActyModel() {
    }


}
