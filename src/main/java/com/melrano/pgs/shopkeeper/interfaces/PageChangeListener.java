/*
 * Passes the new page position as an int to one listener method.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface PageChangeListener {

    void onPagerChange(int pos);

}
