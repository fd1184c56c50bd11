/*
 * Returns the default display's width in pixels, read into a fresh DisplayMetrics through the
 * activity's window manager.
 */
package com.melrano.pgs.shopkeeper.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class CommonUtils {

    /** 屏幕宽度（像素） */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
