// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.ChartData): the data sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** {xMin, xMax, yMin, yMax} over every entry; NaN when there is none. */
    public float[] getBounds() {
        float[] b = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
        for (T set : dataSets) {
            for (Entry e : set.getValues()) {
                if (Float.isNaN(b[0]) || e.getX() < b[0]) b[0] = e.getX();
                if (Float.isNaN(b[1]) || e.getX() > b[1]) b[1] = e.getX();
                if (Float.isNaN(b[2]) || e.getY() < b[2]) b[2] = e.getY();
                if (Float.isNaN(b[3]) || e.getY() > b[3]) b[3] = e.getY();
            }
        }
        return b;
    }
}
