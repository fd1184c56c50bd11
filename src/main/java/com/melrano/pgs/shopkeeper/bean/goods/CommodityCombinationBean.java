/*
 * Lists commodity combinations as aaData beneath the BaseListBean fields; the list starts empty,
 * so a bean whose aaData was never set returns an empty list rather than null.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品组合
 */
public class CommodityCombinationBean extends BaseListBean {

    private List<CommodityCombinationListBean> aaData = new ArrayList<>();

    public List<CommodityCombinationListBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<CommodityCombinationListBean> aaData) {
        this.aaData = aaData;
    }

}
