/*
 * Wraps a location client to obtain one position fix and pass it to a listener. The constructor
 * configures the client but does not start it. start arms a one-shot flag and starts the client;
 * the first callback then stops the client, clears the flag and reports either the location or an
 * error. locationAddress runs a reverse geocode whose result is used only to report failure.
 */
package com.melrano.pgs.shopkeeper.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 *  主要功能：取得当前的经纬度，并通过接口向外层进行传递
 */

public class LocationCurrentManager {

    public interface OnLocationListener {
        void receiveLocation(BDLocation location);
        void receiveError(String errorTips);
    }

    private GeoCoder mSearch;
    private Context mContext;
    private LocationClient mLocationClient;
    /**
     * Controls delivery: a callback is reported only while this is true; start sets it and the
     * first callback clears it.
     */
    private boolean isFirstLocation = true;
    private boolean isNeedProvider = false;
    private OnLocationListener onLocationListener;

    public LocationCurrentManager(Context context) {
        this.mContext = context;
        initLocation();
    }

    public void initLocation() {
        // Uses the application context so the client does not hold a reference to an activity
        // context.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // 坐标类型
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        option.setAddrType("all");
        //可选，设置是否使用gps
        option.setOpenGps(true);
        //可选，设置发起定位请求的间隔(毫秒)
        option.setScanSpan(1000);
        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 是否需要再次定位
     */
    public void setAgainLocation(boolean againLocation) {
        // true lets the next callback through if the client is still running; false stops later
        // fixes from being reported.
        this.isFirstLocation = againLocation;
    }

    public void setIsNeedProvider(boolean needProvider) {
        this.isNeedProvider = needProvider;
    }

    /**
     * 开启定位
     */
    public void start() {
        // Re-arms delivery even when the client is already running, so the next fix is reported.
        isFirstLocation = true;
        if (!mLocationClient.isStarted())
            mLocationClient.start();
    }

    /**
     * 关闭定位
     */
    public void stop() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    public void locationAddress(LatLng latLng) {
        // Creates a new geocoder on each call; the callback destroys it once the reverse result
        // arrives.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            // 地理编码查询结果回调，结果不做处理
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }


            // 反地理编码查询结果回调
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                mSearch.destroy();
                // Only failure reaches the listener: a null result or any error code calls
                // receiveError, and a successful reverse geocode is not passed on.
                if (result == null || result
                        .error != SearchResult.ERRORNO.NO_ERROR) {
                    // 定位失败
                    onLocationListener.receiveError("定位失败,请你打开定位权限!");
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }


    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            System.out.println("我是定位 成功" + isFirstLocation + (location != null ? location.getLocType() : ""));
            if (isFirstLocation) {
                // Stopping at the first fix makes this one-shot; with the one-second scan span the
                // client would otherwise keep reporting.
                stop();
                isFirstLocation = false;

                // 61: GPS定位结果, 161: 网络定位结果, 66: 离线定位结果
                if (null != location && (location.getLocType() == 161
                        || location.getLocType() == 66
                        || location.getLocType() == 61)) {
                    // The listener is called without a null check, so setLocationListener must be
                    // called before start.
                    onLocationListener.receiveLocation(location);
                } else {
                    onLocationListener.receiveError("定位失败,请你打开定位权限!");
                }
            }
        }
    }

    public void setLocationListener(OnLocationListener listener) {
        this.onLocationListener = listener;
    }
}
