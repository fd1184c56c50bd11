// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a fix with its address.
package com.baidu.location;

public class BDLocation {

    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had. */
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    float radius;
    String city;
    String street;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
