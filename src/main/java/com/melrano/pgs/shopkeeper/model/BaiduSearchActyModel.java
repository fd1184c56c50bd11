/*
 * Implements the contract's Model interface but declares no fields or methods.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.BaiduSearchActyContract;

public class BaiduSearchActyModel implements BaiduSearchActyContract.Model {
}
