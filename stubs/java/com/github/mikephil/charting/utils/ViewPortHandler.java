// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.ViewPortHandler): passed to value
// formatters; the chart's drawing area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }
}
