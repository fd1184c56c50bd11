// Stand-in for Umeng common (com.umeng.commonsdk.UMConfigure): the served SDK's classes fail JDK 17 verification.
// Keeps the settings; nothing is reported anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
