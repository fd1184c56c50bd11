/*
 * Empty implementation of WaitMainteActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.WaitMainteActyContract;

public class WaitMainteActyModel implements WaitMainteActyContract.Model {
}
