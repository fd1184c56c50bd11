/*
 * Describes one item row inside a combination detail, adding unit price, summed price, image,
 * count and id to BaseGoodsBean. Every field starts as an empty string, so the getters return ""
 * rather than null until a value is set. Numeric values such as price and count stay as text and
 * must be parsed before any arithmetic.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;

/**
 * 商品组合详情列表
 */
public class CommodityCombinationDetailsListBean extends BaseGoodsBean {

    private String price = "";
    private String sumPrice = "";
    private String skuImage = "";
    private String skuCount = "";
    private String id = "";


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public String getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(String skuCount) {
        this.skuCount = skuCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
