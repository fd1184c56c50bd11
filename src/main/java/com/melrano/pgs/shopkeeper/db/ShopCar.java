/*
 * One user's cart line for a goods id, with its count and two flags. The class exposes getters
 * only; ShopCarUtil changes stored rows through column updates.
 */
package com.melrano.pgs.shopkeeper.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal 保存的积分商城购物车商品（按用户）；isSelected 为勾选，isHidden 为超出可兑换数量而隐藏勾选
 */
public class ShopCar extends LitePalSupport {
    private long userId;
    private long goodsId;
    private int requiredCount;
    private boolean isSelected;
    private boolean isHidden;

    /**
     * LitePal needs this no-argument constructor to rebuild rows read from the table.
     */
    public ShopCar() {
    }

    /**
     * 新加入购物车的商品默认勾选
     */
    ShopCar(long userId, long goodsId, int requiredCount) {
        this.userId = userId;
        this.goodsId = goodsId;
        this.requiredCount = requiredCount;
        // isHidden keeps its false default, so a new line starts checked and not hidden.
        this.isSelected = true;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public int getRequiredCount() {
        return requiredCount;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public boolean getIsHidden() {
        return isHidden;
    }
}
