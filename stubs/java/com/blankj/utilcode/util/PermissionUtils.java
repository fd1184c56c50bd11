// Stand-in for utilcode's PermissionUtils (the served utilcode needs AndroidX).
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
