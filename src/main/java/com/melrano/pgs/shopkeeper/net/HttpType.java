/*
 * Base URLs for the separate backends plus a debug switch, all compile-time constants.
 */
package com.melrano.pgs.shopkeeper.net;

public class HttpType {
    //接口地址
    public static final String URL = "http://www.store-one.example/pgs/";

    // 获取媒资地址
    public static final String MEDIA_URL = "http://media.store-two.example/store/";

    // passport 接口地址
    public static final String PASSPORT_URL = "http://passport.store-one.example/mobileapi/v1/";

    // 移动接口地址
    public static final String MOBILE_URL = "http://www.store-one.example/pgs/mobileapi/v1/";

    // 门店接口地址
    public static final String STORE_URL = "http://store.store-one.example/pgshms/app/";

    /**
     * A static final boolean is inlined into classes that read it, so changing it needs them
     * recompiled.
     */
    public static final boolean isDebug = true;

}
