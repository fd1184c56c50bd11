// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page and session statistics are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void setSessionContinueMillis(long interval) {
    }
}
