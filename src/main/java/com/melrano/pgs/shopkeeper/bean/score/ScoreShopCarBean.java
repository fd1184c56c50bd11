/*
 * Holds the points shopping cart: a point balance and the ShopCarGoodsBean rows, written through
 * setAaData and read back through getShopCarItem.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.List;

public class ScoreShopCarBean extends BaseListBean {
    private int pointBalance;
    private List<ShopCarGoodsBean> shopCarItem;

    public int getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(int pointBalance) {
        this.pointBalance = pointBalance;
    }

    public List<ShopCarGoodsBean> getShopCarItem() {
        return shopCarItem;
    }

    /**
     * Fills shopCarItem, and its matching reader is getShopCarItem, not getAaData.
     */
    public void setAaData(List<ShopCarGoodsBean> shopCarItem) {
        this.shopCarItem = shopCarItem;
    }
}
