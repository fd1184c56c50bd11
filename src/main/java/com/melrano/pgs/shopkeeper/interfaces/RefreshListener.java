/*
 * Single no-argument callback that signals a refresh to the implementer.
 */
package com.melrano.pgs.shopkeeper.interfaces;

/**
 * 刷新的接口
 */

public interface RefreshListener {

    void onRefreshListener();

}
