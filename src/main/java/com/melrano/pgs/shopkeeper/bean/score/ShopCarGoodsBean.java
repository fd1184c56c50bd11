/*
 * Adds an image url, a unit string and two local flags to the fields of BaseScoreGoodsBean.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseScoreGoodsBean;

/**
 * 积分购物车中的商品；checked、hidden 为本地勾选与隐藏状态
 */
public class ShopCarGoodsBean extends BaseScoreGoodsBean {
    private String imgUrl;
    private String skuUnit;
    /**
     * Both flags start false for every new instance.
     */
    private boolean checked;
    private boolean hidden;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
