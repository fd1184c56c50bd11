/*
 * Empty model for PersonalInfoActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.PersonalInfoActyContract;

public class PersonalInfoActyModel implements PersonalInfoActyContract.Model {
    public PersonalInfoActyModel() {
    }


}
