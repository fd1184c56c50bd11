/*
 * Passes a text string along with a view position back through one callback.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface ChatCallback {

    void onCallback(String text, int viewPosition);

}
