// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.AxisBase): range, labels, grid
// and axis line of an axis. setDrawScale is a member the app's build of the library had; it draws tick marks.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private float[] gridDash;
    private boolean drawAxisLine = true;
    private float axisLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawScale;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter set, or one writing the value as a number. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Prints the whole float, such as 2.5 or 3, while the library's default
                    // formatter rounds to a number of decimals worked out from the axis range.
                    return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
                }
            };
        }
        return valueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /**
     * Kept as given; the library converts the width from dp to pixels.
     */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * Only the lower bound of 2 is applied; the library also caps the count at 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setDrawScale(boolean drawScale) {
        this.drawScale = drawScale;
    }

    public boolean isDrawScaleEnabled() {
        return drawScale;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The minimum set, or NaN when the data decides. */
    public float getAxisMinimum() {
        return axisMinimum == null ? Float.NaN : axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum == null ? Float.NaN : axisMaximum;
    }
}
