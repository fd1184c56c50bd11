/*
 * Empty model for MemberManageActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MemberManageActyContract;

public class MemberManageActyModel implements MemberManageActyContract.Model {
    public MemberManageActyModel() {
    }


}
