/*
 * True when the device manufacturer is HUAWEI, compared case-insensitively.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.os.Build;

/**
 * Description: 手机厂商
 */
public class RomUtils {

    public static boolean isHuaWei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
