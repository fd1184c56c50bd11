// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.Utils): size helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        // Uses the system display density, so no init call is needed first.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }
}
