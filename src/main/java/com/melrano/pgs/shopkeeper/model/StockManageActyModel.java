/*
 * Empty implementation of StockManageActyContract.Model; it declares no members.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.StockManageActyContract;

public class StockManageActyModel implements StockManageActyContract.Model {
}
