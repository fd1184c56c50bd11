/*
 * One cart line saved as a row through LitePal: a goods id string, a quantity and a state code.
 */
package com.melrano.pgs.shopkeeper.bean.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal 保存的金币商城购物车商品
 */
public class ShoppingCartDB extends LitePalSupport {
    private String goodsId;
    private int goodsNum;
    /**
     * A plain int that defaults to 0; this class does not interpret its values.
     */
    private int goodsState;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(int goodsState) {
        this.goodsState = goodsState;
    }
}
