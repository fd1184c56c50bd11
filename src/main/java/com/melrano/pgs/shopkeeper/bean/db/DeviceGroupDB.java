/*
 * LitePal-persisted record for one host group, holding its code, name, numeric id, location and
 * distance as strings, address, screen type and a shop count. The group's shops are not stored as
 * a field. Each call to getShopInfoListId fetches them by matching the shop table's device_id
 * column against this record's device_id. The shop count is a plain field that callers set, and
 * nothing here derives it from that query. toString leaves out the address and the shop count.
 */
package com.melrano.pgs.shopkeeper.bean.db;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DeviceGroupDB extends LitePalSupport {
    private int deviceCode;                 //主机组编码
    private String deviceName;              //主机组别名
    /**
     * Key that getShopInfoListId matches shops against; if it is never set it stays 0, and the
     * query then looks for shops whose device_id is 0.
     */
    private long device_id;                 //主机组ID
    private String currentLongitude;         //当前主机组经度
    private String currentLatitude;           //当前主机组纬度
    private String currentDistance;         //当前主机组与用户的距离
    private String currentAddress;
    private int screenType;                //主机组屏类型
    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(String currentDistance) {
        this.currentDistance = currentDistance;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }
    /**
     * Runs a fresh query on every call, turning device_id into the string bound to the
     * placeholder; for example, id 42 gives where device_id=? bound to "42". It returns whatever
     * LitePal finds, which may be an empty list.
     */
    public List<ShopInfoDB> getShopInfoListId() {
        return LitePal.where("device_id=?",String.valueOf(device_id)).find(ShopInfoDB.class);
    }
//获取列表上商品数量
    public int getShopNum() {
        return ShopNum;
    }
//设定商品数量
    public void setShopNum(int shopNum) {
        ShopNum = shopNum;
    }

    /**
     * Kept apart from getShopInfoListId; nothing in this class keeps it equal to the number of
     * shops the query returns.
     */
    private int ShopNum;


    @Override
    public String toString() {
        return "DeviceGroupDB{" +
                "deviceCode=" + deviceCode +
                ", deviceName='" + deviceName + '\'' +
                ", device_id=" + device_id +
                ", currentLongitude='" + currentLongitude + '\'' +
                ", currentLatitude='" + currentLatitude + '\'' +
                ", currentDistance='" + currentDistance + '\'' +
                ", screenType=" + screenType +
                '}';
    }
}
