// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarChart): the data sets' bars side
// by side at each x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float xSpace() {
        // Padding is applied whatever setFitBars says, and the sets are placed side by side. The
        // library pads only with fitBars on and overlaps the sets unless groupBars is called.
        return mData == null ? 0.5f : Math.max(0.5f, mData.getBarWidth() * mData.getDataSetCount() / 2);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = mData.getDataSetCount();
        float width = mData.getBarWidth();
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                // the sets' bars share the x slot, each one bar wide
                float left = e.getX() - width * sets / 2 + width * s;
                canvas.drawRect(px(left), py(Math.max(0, e.getY())), px(left + width), py(Math.min(0, e.getY())), barPaint);
            }
        }
    }
}
