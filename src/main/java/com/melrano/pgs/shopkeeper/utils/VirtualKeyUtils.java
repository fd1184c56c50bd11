/*
 * Reads the system status bar and navigation bar heights in pixels from the framework's dimension
 * resources.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 导航栏、状态栏高度
 */
public class VirtualKeyUtils {

    public static int getNavigationBarHeight(Activity activity) {
        return getDimen(activity.getResources(), "navigation_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return getDimen(activity.getResources(), "status_bar_height");
    }

    private static int getDimen(Resources resources, String name) {
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which yields a height of 0 pixels.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
