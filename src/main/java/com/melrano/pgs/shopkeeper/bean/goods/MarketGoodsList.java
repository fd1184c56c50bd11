/*
 * Wraps a market goods list of BaseGoodsBean on top of BaseListBean, with the list starting empty.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class MarketGoodsList extends BaseListBean {

    /**
     * 选菜列表
     */
    private List<BaseGoodsBean> goodsList = new ArrayList<>();

    /**
     * Exposed as getSkus and setSkus although the field is goodsList, which matches the skus
     * accessor names on GoodsListBean.
     */
    public List<BaseGoodsBean> getSkus() {
        return goodsList;
    }

    public void setSkus(List<BaseGoodsBean> skus) {
        this.goodsList = skus;
    }

}
