/*
 * Reports a uid together with a shop count through one callback method.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface AddShopingCallback {
    void onCallback(String uid, int shopCount);
}
