/*
 * Empty model for SearchActyContract, with no fields or methods of its own.
 */
package com.melrano.pgs.shopkeeper.model;

import com.melrano.pgs.shopkeeper.contract.SearchActyContract;

public class SearchActyModel implements SearchActyContract.Model {
    public SearchActyModel() {
    }


}
