// Stand-in for utilcode's SizeUtils (the served utilcode needs AndroidX).
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.TypedValue;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float applyDimension(float value, int unit) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
