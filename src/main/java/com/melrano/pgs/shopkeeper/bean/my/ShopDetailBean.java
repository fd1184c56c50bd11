/*
 * Adds to the shared shop fields the store's id, code, contact phone, front image, user name and
 * phone, address, area and coordinates. Of the added fields only storeId is numeric; every other
 * one is a string, null until set.
 */
package com.melrano.pgs.shopkeeper.bean.my;

import com.melrano.pgs.shopkeeper.bean.base.BaseShopBean;

/**
 * 门店信息
 */
public class ShopDetailBean extends BaseShopBean {
    private int storeId;
    /**
     * A string both here and in ShopInfoDB, so the two can be matched with equals.
     */
    private String storeCode;
    private String firstLinkMobile;
    private String facadeImg;
    private String userName;
    private String userPhone;
    /**
     * Separate from the inherited storeAddress; each is set and read on its own.
     */
    private String address;
    private String areaId;
    /**
     * Latitude and longitude are strings here, as in ShopInfoDB, so copying between the two needs
     * no conversion.
     */
    private String latitude;
    private String longitude;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getFirstLinkMobile() {
        return firstLinkMobile;
    }

    public void setFirstLinkMobile(String firstLinkMobile) {
        this.firstLinkMobile = firstLinkMobile;
    }

    public String getFacadeImg() {
        return facadeImg;
    }

    public void setFacadeImg(String facadeImg) {
        this.facadeImg = facadeImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
