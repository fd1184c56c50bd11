/*
 * Generic single-method callback that hands one value of type T back to its caller.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface Callback<T> {
    public void onCallback(T t);
}
