/*
 * Interpolates linearly between two colour resources, channel by channel in ARGB, giving the
 * colour for a position between them.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ColorUtil {

    /**
     * 根据比例在两个颜色之间取色; fraction 0 gives the start colour, 1 the end colour.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, @ColorRes int startValue, @ColorRes int endValue) {
        int startInt = ContextCompat.getColor(context, startValue);
        int endInt = ContextCompat.getColor(context, endValue);
        // Splits each packed colour into alpha, red, green and blue bytes, each in 0..255.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;
        // Each channel moves fraction of the way from start to end, truncated toward zero. For
        // example, red 0 to 255 at fraction 0.5 gives 0 + (int) 127.5 = 127. fraction is expected
        // in 0..1; outside it a channel leaves 0..255 and spills into its neighbours.
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
