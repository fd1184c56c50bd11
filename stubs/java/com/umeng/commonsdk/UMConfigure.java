// Stand-in for Umeng common (com.umeng.commonsdk.UMConfigure): the served SDK's classes fail JDK 17 verification.
// Nothing is reported anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
