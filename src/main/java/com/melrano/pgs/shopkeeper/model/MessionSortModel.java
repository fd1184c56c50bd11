/*
 * Implements the contract's Model interface but declares no fields or methods.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.MessionSortContract;

public class MessionSortModel implements MessionSortContract.Model {
}
