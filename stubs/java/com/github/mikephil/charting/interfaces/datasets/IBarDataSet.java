// Stand-in for MPAndroidChart 3.0.x (...interfaces.datasets.IBarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
