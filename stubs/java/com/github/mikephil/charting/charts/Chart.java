// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.Chart): keeps its data, settings and
// highlighted value, and draws them plainly (see BarLineChartBase); a tap highlights the nearest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    protected String mNoDataText = "No chart data available.";
    protected final float[] mExtraOffsets = new float[4];
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    /** The x value shown at the left edge, from moveViewToX. */
    protected float mViewX = Float.NaN;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.BLACK);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = Utils.convertDpToPixel(left);
        mExtraOffsets[1] = Utils.convertDpToPixel(top);
        mExtraOffsets[2] = Utils.convertDpToPixel(right);
        mExtraOffsets[3] = Utils.convertDpToPixel(bottom);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraOffsets[3] = Utils.convertDpToPixel(offset);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * This setter and the ones after it, through setDrawBorders, only store the value, and no
     * drawing or touch code here reads them. The library drags, zooms, decelerates and draws the
     * grid background and borders by them.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Shows the whole range again. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Ignores the scale factors and centre. The library zooms by them around (x, y).
        mViewX = Float.NaN;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        // Only stored, and drawing never reads mViewX, so the view does not scroll as the
        // library's moveViewToX does.
        mViewX = xValue;
        invalidate();
    }

    /** Marks the value at x (and y) of the data set; the marker is drawn there. */
    public void highlightValue(float x, float y, int dataSetIndex) {
        mHighlight = mData == null || mData.getDataSetByIndex(dataSetIndex) == null ? null : new Highlight(x, y, dataSetIndex);
        invalidate();
    }

    /** The entry of the highlighted data set at the highlight's x. */
    protected Entry highlightedEntry() {
        if (mHighlight == null || mData == null) return null;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getValues()) {
            if (e.getX() == mHighlight.getX()) return e;
        }
        return null;
    }

    /** The x value at a horizontal pixel, for taps. */
    protected abstract float xValueAt(float px);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap highlights only an entry of data set 0 whose x equals the tapped x rounded to
            // a whole number. The library picks the closest entry across all data sets.
            float x = Math.round(xValueAt(event.getX()));
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(0);
            if (set != null) {
                for (Entry e : set.getValues()) {
                    if (e.getX() == x) {
                        highlightValue(x, e.getY(), 0);
                        break;
                    }
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setTextSize(Utils.convertDpToPixel(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawChart(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextSize(mDescription.getTextSize());
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(mDescription.getTextAlign());
            float x = mDescription.getPosition() != null ? mDescription.getPosition().x : getWidth() - mDescription.getXOffset();
            float y = mDescription.getPosition() != null ? mDescription.getPosition().y : getHeight() - mDescription.getYOffset();
            canvas.drawText(mDescription.getText(), x, y, mTextPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas);
}
