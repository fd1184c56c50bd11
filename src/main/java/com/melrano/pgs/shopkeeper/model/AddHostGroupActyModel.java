/*
 * Implements the contract's Model interface but declares no fields or methods.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.AddHostGroupActyContract;

public class AddHostGroupActyModel implements AddHostGroupActyContract.Model {
}
