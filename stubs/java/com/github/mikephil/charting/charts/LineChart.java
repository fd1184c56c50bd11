// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart): each data set as a line
// through its entries, with circles and an optional fill.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /**
     * Draws every set as straight segments whatever its Mode, with no circle holes, value text or
     * fill drawable; the library curves or steps the other modes. With no fill formatter the fill
     * runs to mYMin, tinted with the line colour at alpha 60.
     */
    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (line != null && line.isDrawFilledEnabled()) {
                float fillTo = line.getFillFormatter() != null ? line.getFillFormatter().getFillLinePosition(set, this) : mYMin;
                Path fill = new Path(path);
                fill.lineTo(px(values.get(values.size() - 1).getX()), py(fillTo));
                fill.lineTo(px(values.get(0).getX()), py(fillTo));
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(60);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Utils.convertDpToPixel(line != null ? line.getLineWidth() : 1f));
            canvas.drawPath(path, paint);
            if (line != null && line.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getCircleColor());
                for (Entry e : values) {
                    canvas.drawCircle(px(e.getX()), py(e.getY()), Utils.convertDpToPixel(line.getCircleRadius()), paint);
                }
            }
        }
    }
}
