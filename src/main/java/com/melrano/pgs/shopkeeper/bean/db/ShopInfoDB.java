/*
 * Stores one shop row through LitePal. Extending LitePalSupport gives each instance save and query
 * methods, and its fields map to columns. device_id holds the id of a related row, and isSelect is
 * persisted with the row like any other column.
 */
package com.melrano.pgs.shopkeeper.bean.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal 保存的主机组店铺，以 device_id 关联到 DeviceGroupDB
 */
public class ShopInfoDB extends LitePalSupport {
    private String storeName;
    private String storeAddress;
    private int storeDistance;
    private String storeCode;
    private String areaCode;
    private String areaAddress;
    /**
     * Coordinates stay strings, so any distance or map use must parse them first.
     */
    private String longitude;
    private String latitude;
    /**
     * A primitive long, so an unset link reads as 0 rather than null.
     */
    private long device_id;
    /**
     * Primitive flag, false by default; with LitePal's update calls, setting it back to false (its
     * default) is not written unless setToDefault names the column.
     */
    private boolean isSelect;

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

    public int getStoreDistance() {
        return storeDistance;
    }

    public void setStoreDistance(int storeDistance) {
        this.storeDistance = storeDistance;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
