// Stand-in for the Baidu map SDK (com.baidu.mapapi.model.LatLngBounds): the app only makes a builder.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static final class Builder {
    }
}
