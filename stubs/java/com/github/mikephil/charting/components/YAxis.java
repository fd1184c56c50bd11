// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float zeroLineWidth = 1f;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineWidth(float width) {
        // Kept as given; the library converts the width from dp to pixels.
        zeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }
}
