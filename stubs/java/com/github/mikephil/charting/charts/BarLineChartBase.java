// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarLineChartBase): charts with an
// x axis and left/right y axes, drawn plainly: grid, axis labels from the formatters, the data (by the
// subclass), the marker at the highlighted value and a legend of the data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** How far the x range reaches past the first and last entries (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected float px(float x) {
        return mXMax == mXMin ? mContent.centerX() : mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mYMax == mYMin ? mContent.centerY() : mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected float xValueAt(float pxValue) {
        return mContent.width() == 0 ? mXMin : mXMin + (pxValue - mContent.left) / mContent.width() * (mXMax - mXMin);
    }

    private void computeRanges() {
        float[] b = mData.getBounds();
        if (Float.isNaN(b[0])) b = new float[]{0, 0, 0, 0};
        mXMin = Float.isNaN(mXAxis.getAxisMinimum()) ? b[0] - xSpace() : mXAxis.getAxisMinimum();
        mXMax = Float.isNaN(mXAxis.getAxisMaximum()) ? b[1] + xSpace() : mXAxis.getAxisMaximum();
        mYMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? Math.min(0f, b[2]) : mAxisLeft.getAxisMinimum();
        mYMax = Float.isNaN(mAxisLeft.getAxisMaximum()) ? (b[3] > mYMin ? b[3] * 1.1f : mYMin + 1f) : mAxisLeft.getAxisMaximum();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        // Reserves a fixed 40 dp strip for the left labels. The library sizes this offset from the
        // measured width of the longest label.
        float labelWidth = mAxisLeft.isEnabled() ? Utils.convertDpToPixel(40) : 0;
        float xLabelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() * 2 : 0;
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * 2 : 0;
        mContent.set(mExtraOffsets[0] + labelWidth, mExtraOffsets[1],
                getWidth() - mExtraOffsets[2], getHeight() - mExtraOffsets[3] - xLabelHeight - legendHeight);

        // Only the left axis is drawn and sets the y range, so mAxisRight's settings have no
        // effect. The library draws both axes and scales each data set by the axis it depends on.
        if (mAxisLeft.isEnabled()) drawYAxis(canvas);
        if (mXAxis.isEnabled()) drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent.left, mContent.top - Utils.convertDpToPixel(4), mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restore();

        Entry e = highlightedEntry();
        if (mMarker != null && e != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, px(e.getX()), py(e.getY()));
        }
        if (mLegend.isEnabled()) drawLegend(canvas);
    }

    private void gridPaint(AxisBase axis) {
        linePaint.setStyle(Paint.Style.STROKE);
        // Grid colour and width are fixed here, and the axis's grid colour and grid line width
        // settings, which the library uses, are not read.
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(1f);
        float[] dash = axis.getGridDash();
        linePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
    }

    private void axisPaint(AxisBase axis) {
        linePaint.setPathEffect(null);
        linePaint.setColor(axis.getAxisLineColor());
        linePaint.setStrokeWidth(Utils.convertDpToPixel(axis.getAxisLineWidth()));
    }

    private void drawYAxis(Canvas canvas) {
        int count = mAxisLeft.getLabelCount();
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Splits min to max into count minus one equal steps. The library rounds the step to a
            // readable interval, so its labels need not fall on the ends.
            float value = mYMin + (mYMax - mYMin) * i / (count - 1);
            float y = py(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                gridPaint(mAxisLeft);
                canvas.drawLine(mContent.left, y, mContent.right, y, linePaint);
            }
            String label = mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft);
            canvas.drawText(label, mContent.left - mAxisLeft.getXOffset(), y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        if (mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            linePaint.setPathEffect(null);
            linePaint.setColor(mAxisLeft.getZeroLineColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(mAxisLeft.getZeroLineWidth()));
            canvas.drawLine(mContent.left, py(0), mContent.right, py(0), linePaint);
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            axisPaint(mAxisLeft);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        float step = Math.max(mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 0f,
                (mXMax - mXMin) / Math.max(1, mXAxis.getLabelCount() - 1));
        if (step <= 0) step = 1f;
        if (mXAxis.isGranularityEnabled()) step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The labels always go under the content, whatever position the x axis is set to. The
        // library draws them on top by default.
        float labelY = mContent.bottom + mXAxis.getYOffset() + mXAxis.getTextSize();
        for (float x = (float) Math.ceil(mXMin); x <= mXMax + 1e-3f; x += step) {
            float pxX = px(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                gridPaint(mXAxis);
                canvas.drawLine(pxX, mContent.top, pxX, mContent.bottom, linePaint);
            }
            if (mXAxis.isDrawScaleEnabled()) {
                axisPaint(mXAxis);
                canvas.drawLine(pxX, mContent.bottom, pxX, mContent.bottom + Utils.convertDpToPixel(4), linePaint);
            }
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x, mXAxis), pxX, labelY, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            axisPaint(mXAxis);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, linePaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = mLegend.getTextSize();
        // Uses only the legend's text size, colour and x offset, always at the bottom left. The
        // library places the legend by its alignment and orientation settings.
        float x = mContent.left + mLegend.getXOffset();
        float y = getHeight() - mExtraOffsets[3] - size / 2;
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            form.setColor(set.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, form);
            x += size;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + size;
        }
    }

    protected abstract void drawData(Canvas canvas);
}
