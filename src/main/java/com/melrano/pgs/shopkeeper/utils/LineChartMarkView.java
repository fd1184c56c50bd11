/*
 * Popup marker for the line chart that shows the highlighted point's date and values.
 * refreshContent looks up the y at the highlighted x in each data set. It shows the first set's
 * value with a currency suffix and the second set's label and value, caching each formatted value
 * to note whether it changed. getOffsetForDrawingAtPoint keeps the popup inside the chart's width,
 * slides its arrow over the point and places the popup above it. showMarkView highlights a point
 * from code once the chart has data.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.melrano.pgs.shopkeeper.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {

    private String realWater;
    private String forecastWater;
    private TextView tvDate;
    private TextView tvValue0;
    private TextView tvValue1;
    private IAxisValueFormatter xAxisValueFormatter;
    /**
     * Two fixed decimals with at least one integer digit, e.g. 3.456 shows as 3.46 and 0.5 as
     * 0.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private LinearLayout mLlTopArrow;
    private LinearLayout mLlBottomArrow;
    private float mHighlightXValue;
    private float mHighlightYValue;
    private MPPointF mMPPointF = new MPPointF();
    /**
     * Set by refreshContent to whether the first and second set's text changed since the previous
     * refresh; both start true.
     */
    private boolean isUpdateRealWater = true;
    private boolean isUpdateForceWater = true;

    public LineChartMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.chart_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        mLlTopArrow = (LinearLayout) findViewById(R.id.ll_move_top);
        mLlBottomArrow = (LinearLayout) findViewById(R.id.ll_move_bottom);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvValue0 = (TextView) findViewById(R.id.tv_money);
        tvValue1 = (TextView) findViewById(R.id.tv_value);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        Chart chart = getChartView();
        if ((chart instanceof LineChart) && (e != null)) {
            LineChart lineChart = (LineChart) chart;
            List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {
                LineDataSet mILineDataSet = (LineDataSet) dataSets.get(i);
                float tmp;
                try {
                    // Looks the entry up by list index using the highlighted x, which lines up
                    // because LineChartManager uses the index as x; a set too short for that index
                    // throws, and the catch shows 0 instead.
                    tmp = mILineDataSet.getValues().get((int) e.getX()).getY();
                } catch (Exception e1) {
                    tmp = 0;
                }

                // Only the first two data sets feed the text views; any further sets are read but
                // not shown.
                if (i == 0) {
                    if (TextUtils.isEmpty(realWater) || !realWater.equals(df.format(tmp))) {
                        isUpdateRealWater = true;
                        realWater = df.format(tmp);
                    } else {
                        isUpdateRealWater = false;
                    }
                    tvValue0.setText(df.format(tmp) + "元");
                }
                if (i == 1) {
                    if (TextUtils.isEmpty(forecastWater) || !forecastWater.equals(df.format(tmp))) {
                        isUpdateForceWater = true;
                        forecastWater = df.format(tmp);
                    } else {
                        isUpdateForceWater = false;
                    }
                    tvValue1.setText(mILineDataSet.getLabel() + "：" + df.format(tmp));
                }
            }
            if (isUpdateForceWater || isUpdateRealWater) {

            }
            // The formatter is called with a null axis; the formatters LineChartManager installs
            // only read the value.
            tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) + "");
        }
    }

    @Override
    public MPPointF getOffset() {
        // Centers the popup over the point with its bottom edge on it, e.g. a 200 by 80 view gives
        // (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void showMarkView(float highlightX, float highlightY) {
        showMarkView(highlightX, highlightY, 0);

    }

    /**
     * position is the data set index; nothing happens until the marker is attached to a chart that
     * has data.
     */
    public void showMarkView(float highlightX, float highlightY, int position) {
        mHighlightXValue = highlightX;
        mHighlightYValue = highlightY;
        Chart chart = getChartView();
        if (null != chart) {
            if (null != chart.getData()) {
                chart.highlightValue(highlightX, highlightY, position);
            }
        }
    }

    /**
     * 计算标记的偏移，使其不超出图表左右边界
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Half the popup width, the margin needed on each side to center it.
        int width = getWidth() / 2;
        mMPPointF.x = 0;
        int charWidth = getChartView().getWidth();
        // Near the left edge the popup starts at the chart's left edge, e.g. popup 200 wide and
        // posX 60 gives x -60.
        if (posX < width) {
            mMPPointF.x = -posX;
        } else if (!(posX >= width && (posX + width) <= charWidth)) {
            // Near the right edge the popup ends at the chart's right edge, e.g. chart 1000, popup
            // 200, posX 950: diff 50, x = -(200 - 50) = -150, so it spans 800 to 1000.
            if (posX + width > charWidth) {
                float diff = charWidth - posX;
                mMPPointF.x = -(getWidth() - diff);
            }
        } else {
            mMPPointF.x = -width;
        }
        // The shift size equals the point's distance from the popup's left side, which is where
        // the arrow must sit.
        moveArrow(Math.abs(mMPPointF.x));
        showTop(mMPPointF);
        refreshContent(null, null);

        return mMPPointF;
    }

    private void moveArrow(float posX) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subtracting half the arrow width centers the arrow on the point.
        layoutParams.leftMargin = (int) (posX - (mLlBottomArrow.getWidth() / 2));
        mLlBottomArrow.setLayoutParams(layoutParams);
        mLlTopArrow.setLayoutParams(layoutParams);
    }

    /**
     * 显示箭头在上面
     *
     * @param point
     */
    private void showTop(MPPointF point) {
        if (point != null) {
            // The popup always sits above the point with the bottom arrow showing, whatever the
            // point's height.
            point.y = -getHeight();
            mLlBottomArrow.setVisibility(View.VISIBLE);
            mLlTopArrow.setVisibility(View.GONE);
        }
    }
}
