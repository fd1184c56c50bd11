/*
 * Wraps one saved product as channelSku together with a selection flag.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;

/**
 * 收藏的商品
 */
public class CollectBean {
    private BaseGoodsBean channelSku;
    /**
     * Boxed Boolean, so it is null until set, and unboxing null throws NullPointerException.
     */
    private Boolean isChecked;

    public BaseGoodsBean getChannelSku() {
        return channelSku;
    }

    public void setChannelSku(BaseGoodsBean channelSku) {
        this.channelSku = channelSku;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
}
