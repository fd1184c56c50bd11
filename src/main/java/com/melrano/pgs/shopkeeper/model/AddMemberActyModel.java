/*
 * Empty model for AddMemberActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.AddMemberActyContract;

public class AddMemberActyModel implements AddMemberActyContract.Model {
    public AddMemberActyModel() {
    }


}
