/*
 * Two no-argument callbacks, one for opening and one for closing of the soft input.
 */
package com.melrano.pgs.shopkeeper.interfaces;

/**
 * 软键盘状态监听
 */

public interface ISoftInputListener {

    void onSoftInputOpen();

    void onSoftInputClose();

}
