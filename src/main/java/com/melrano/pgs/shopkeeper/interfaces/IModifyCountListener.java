/*
 * Reports a goods id, a shop id and a list position after a count change.
 */
package com.melrano.pgs.shopkeeper.interfaces;

public interface IModifyCountListener {

    void onGoodsCountModified(long goodsId, int shopId, int position);

}
