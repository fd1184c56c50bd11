package com.melrano.pgs.shopkeeper.utils;

import android.os.Build;

public class RomUtils {

    public static boolean isHuaWei() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && (manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR"));
    }
}
