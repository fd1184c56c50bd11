/*
 * Single no-argument callback that carries no data, only the signal itself.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface CollectListChatCallback {

    void onCallback();

}
