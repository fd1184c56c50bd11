/*
 * Plain holder for three shop fields that other shop beans share, all strings and null until set.
 */
package com.melrano.pgs.shopkeeper.bean.base;

/**
 * 店铺概要（店名、地址、店主）
 */
public class BaseShopBean {
    private String storeName;
    private String storeAddress;
    /**
     * Used as it stands; ShopDetailBean, which extends this class, adds firstLinkMobile alongside
     * it.
     */
    private String firstLink;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getFirstLink() {
        return firstLink;
    }

    public void setFirstLink(String firstLink) {
        this.firstLink = firstLink;
    }
}
