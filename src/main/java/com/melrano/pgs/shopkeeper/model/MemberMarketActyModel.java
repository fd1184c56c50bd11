/*
 * Empty model for MemberMarketActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MemberMarketActyContract;

public class MemberMarketActyModel implements MemberMarketActyContract.Model {
    public MemberMarketActyModel() {
    }


}
