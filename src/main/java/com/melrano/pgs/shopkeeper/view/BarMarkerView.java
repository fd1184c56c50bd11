/*
 * The chart calls refreshContent with the highlighted entry and then positions the view by
 * getOffset; showMarkView starts the same path from code.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melrano.pgs.shopkeeper.R;

import java.text.DecimalFormat;

/**
 * Marker of the bar chart: the x label of the highlighted bar and its value, centred above it.
 * Uses the line chart's marker layout (chart_marker_view) with the bottom arrow only.
 */
public class BarMarkerView extends MarkerView {
    private final IAxisValueFormatter xAxisValueFormatter;
    private final TextView tvDate;
    private final TextView tvValue;
    /**
     * Always two decimals: 12.5 shows as "12.50元".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    public BarMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.chart_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvValue = (TextView) findViewById(R.id.tv_money);
        // Hides the parts of the shared layout that this marker does not use.
        findViewById(R.id.ll_move_top).setVisibility(View.GONE);
        findViewById(R.id.tv_value).setVisibility(View.GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e != null) {
            // Uses the axis formatter, so the label matches the x axis.
            tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null));
            tvValue.setText(df.format(e.getY()) + "元");
        }
        // Called after the texts change, so the base class sizes the marker for the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height, so the marker's bottom centre
        // sits on the highlight point; a width of 120 gives -60.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /** 高亮x处的柱子并显示标记 */
    public void showMarkView(float highlightX, float highlightY) {
        Chart chart = getChartView();
        // Does nothing until the marker is attached to a chart with data; index 0 picks the first
        // data set.
        if (chart != null && chart.getData() != null) {
            chart.highlightValue(highlightX, highlightY, 0);
        }
    }
}
