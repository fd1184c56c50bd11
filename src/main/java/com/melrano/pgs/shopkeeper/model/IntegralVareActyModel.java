/*
 * Empty model for IntegralVareActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.IntegralVareActyContract;

public class IntegralVareActyModel implements IntegralVareActyContract.Model {
    public IntegralVareActyModel() {
    }


}
