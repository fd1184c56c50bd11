/*
 * Implements the contract's Model interface with an empty body and no state.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.BaiduMapShopActyContract;

public class BaiduMapShopActyModel implements BaiduMapShopActyContract.Model {
}
