/*
 * Empty model for IntegralVareFragContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IntegralVareFragContract;

public class IntegralVareFragModel implements IntegralVareFragContract.Model {
    public IntegralVareFragModel() {
    }


}
