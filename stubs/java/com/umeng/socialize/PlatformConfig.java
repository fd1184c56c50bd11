// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): keeps the WeChat app id.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
