/*
 * Switches dark status-bar icons on or off on API 23 and later by setting or clearing the
 * light-status-bar flag; older versions are left unchanged.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏使用深色图标
 */
public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags first keeps the other system UI flags already set on the
            // decor view.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
