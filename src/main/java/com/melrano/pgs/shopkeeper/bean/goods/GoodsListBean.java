/*
 * Holds a product list reply under the BaseListBean fields, with the total amount and variety
 * count as text and two BaseGoodsBean lists, skus and aaData.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListBean extends BaseListBean {
    /**
     * 总金额
     */
    private String totalAmount = "";
    /**
     * 总品种
     */
    private String totalVarieties = "";
    /**
     * 选菜列表
     */
    private List<BaseGoodsBean> skus = new ArrayList<>();

    /**
     * A second list kept apart from skus, each with its own getter, so a caller must read
     * whichever one the reply filled; both start empty rather than null.
     */
    private List<BaseGoodsBean> aaData = new ArrayList<>();

    public List<BaseGoodsBean> getSkus() {
        return skus;
    }

    public void setSkus(List<BaseGoodsBean> skus) {
        this.skus = skus;
    }

    public String getTotalVarieties() {
        return totalVarieties;
    }

    public void setTotalVarieties(String totalVarieties) {
        this.totalVarieties = totalVarieties;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<BaseGoodsBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<BaseGoodsBean> aaData) {
        this.aaData = aaData;
    }

}
