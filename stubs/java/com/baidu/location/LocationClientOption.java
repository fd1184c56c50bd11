// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the settings the app makes.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    boolean needAddress;
    boolean needLocationDescribe;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setAddrType(String addrType) {
        needAddress = "all".equals(addrType);
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Below 1000 ms one fix is reported per start(); otherwise one every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
