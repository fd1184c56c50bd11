// Stand-in for MPAndroidChart 3.0.x (...interfaces.dataprovider.LineDataProvider).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
