/*
 * Holds one combination's detail reply alongside the BaseListBean fields: a count of kinds, a
 * total price as text and the item rows in aaData.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品组合详情
 */
public class CommodityCombinationDetailsBean extends BaseListBean {

    private int totalKind;
    /**
     * The price starts as an empty string and the list starts empty, so a fresh instance returns
     * neither a null price nor a null list.
     */
    private String totalPrice = "";
    private List<CommodityCombinationDetailsListBean> aaData = new ArrayList<>();

    public int getTotalKind() {
        return totalKind;
    }

    public void setTotalKind(int totalKind) {
        this.totalKind = totalKind;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<CommodityCombinationDetailsListBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<CommodityCombinationDetailsListBean> aaData) {
        this.aaData = aaData;
    }

}
