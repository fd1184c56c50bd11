// Stand-in for MPAndroidChart 3.0.x (...interfaces.datasets.IDataSet): a labelled, coloured list of entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    List<T> getValues();

    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    IValueFormatter getValueFormatter();
}
