/*
 * Empty implementation of WriteOffDetailsActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.WriteOffDetailsActyContract;

public class WriteOffDetailsActyModel implements WriteOffDetailsActyContract.Model {
}
