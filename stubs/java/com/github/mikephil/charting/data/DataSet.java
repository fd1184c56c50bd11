// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.DataSet): entries with a label and colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float valueTextSize = 17f;
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setValueTextSize(float size) {
        // Stored as given; the library converts the size from dp to pixels.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Gives null when none is set; the library returns its default formatter then.
        return valueFormatter;
    }
}
