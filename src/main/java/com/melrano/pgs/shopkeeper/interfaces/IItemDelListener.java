/*
 * Tells a listener which position's item was deleted, passing only its index.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface IItemDelListener {

    void onItemDel(int position);

}
