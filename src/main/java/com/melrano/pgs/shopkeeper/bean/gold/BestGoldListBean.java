/*
 * Plain holder for one ranking entry: a type label, a shop name, points, an img string and an
 * address, all strings and null until set.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

/**
 * 今日最佳金币榜的一项
 */
public class BestGoldListBean {
    private String typeStr;
    private String storeName;
    /**
     * Points arrive as a string, so sorting or summing needs parsing.
     */
    private String point;
    private String img;
    private String address;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
