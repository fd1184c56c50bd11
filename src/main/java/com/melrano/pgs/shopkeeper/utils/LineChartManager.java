/*
 * Sets up an MPAndroidChart LineChart for one income series and loads it from IncomeBean lists.
 * The constructor reads the chart's axes and applies fixed styling once. showLineChart copies the
 * list and turns each item into an Entry whose x is its list index and whose y is its value. It
 * installs axis formatters that map x back to a trade date, sets the data, and stores the newest
 * entry in the EntrySingle holder. setMarkerView reads that stored entry, so it opens on the
 * newest point only if showLineChart has run first. setChartFillDrawable acts only once the chart
 * holds data.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.IncomeBean;
import com.melrano.pgs.shopkeeper.manager.EntrySingle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartManager {

    private Context mContext;
    private YAxis leftYAxis;
    private YAxis rightYAxis;
    private XAxis xAxis;
    private Legend legend;
    /**
     * Point list shared by showLineChart and updateLineChart; both clear it and refill it, one
     * entry per item.
     */
    private List<Entry> entries = new ArrayList<>();
    private LimitLine limitLine;
    private LineChart lineChart;
    private LineChartMarkView lineChartMarkView;
    /**
     * Copy of the list last passed to showLineChart; the x-axis label formatter reads this field,
     * so labels follow whatever it holds when the chart draws.
     */
    private List<IncomeBean> dataList = new ArrayList<>();

    /**
     * Axes are read here before initChart reads them again, and initChart runs last so the chart
     * is styled before any data arrives.
     */
    public LineChartManager(Context mContext, LineChart lineChart) {
        this.mContext = mContext;
        this.lineChart = lineChart;
        leftYAxis = lineChart.getAxisLeft();
        rightYAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
        initChart(lineChart);
    }

    private void initChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);
        lineChart.setBackgroundColor(Color.WHITE);
        // Padding is given as left, top, right, bottom, so this adds 36 on the right and 10 at the
        // bottom.
        lineChart.setExtraOffsets(0, 0, 36, 10);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);//双击放大
        lineChart.setDragDecelerationFrictionCoef(0.9f);//拖拽过程中的哪个摩擦系数
        lineChart.setScaleEnabled(false);//图表是否可以在X轴和Y轴的放大缩小。

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYAxis = lineChart.getAxisRight();
        xAxis.setDrawGridLines(false);//X轴不画格子线
        rightYAxis.setDrawGridLines(false);//图表右边的y轴导线
        leftYAxis.setDrawGridLines(true);//图表左边的y轴导线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);//虚线

        // Only the left axis is drawn; disabling the right axis hides it along with its grid
        // setting above.
        rightYAxis.setEnabled(false);
        xAxis.setYOffset(15);//X轴纵向偏移
        leftYAxis.setXOffset(15);//Y轴距离
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位于底部

        //改变X轴间隔
        xAxis.setGranularity(1f);

        legend = lineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        //显示位置 左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //图列排列方式为水平方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is styled but then hidden, so the series name passed to showLineChart never
        // shows on screen.
        legend.setEnabled(false);
    }

    /**
     * 初始化linedatasnet线条属性
     *
     * @param lineDataSet
     * @param color
     * @param mode
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(2.0f);
        // Colour of the highlight line drawn at a selected point, taken from app resources.
        lineDataSet.setHighLightColor(mContext.getResources().getColor(R.color.text_red));
        lineDataSet.setDrawCircles(true);
        //显示的原数据
        lineDataSet.setDrawValues(false);
        //实心演示
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // A null mode falls back to cubic Bezier; showLineChart passes CUBIC_BEZIER explicitly
        // anyway.
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则直接连接）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }

    }

    /**
     * 设置X轴的数据
     *
     * @param start
     */
    public void setXAxisData(float start, float end, int num) {
        // Fixes the axis to start..end and asks for about num labels; false lets the chart place
        // them rather than forcing exactly num, e.g. 0, 29, 5 gives a 0..29 axis with roughly five
        // labels.
        xAxis.setAxisMinimum(start);
        xAxis.setAxisMaximum(end);
        xAxis.setLabelCount(num, false);
        lineChart.invalidate();
    }

    /**
     * 用来设置折线图背景范围
     *
     * @param drawable
     */
    public void setChartFillDrawable(Drawable drawable, final float min) {
        //如果lineChart已有数据

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // Only the first data set is filled; the cast relies on it being a LineDataSet, which
            // is what showLineChart creates.
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            //设置填充和填充范围
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            // The fill reaches from the curve to the fixed y value min rather than to the axis
            // edge, e.g. min 0 shades the area between the line and zero.
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return min;
                }
            });
            lineChart.invalidate();
        }
    }

    /**
     * 显示折线图
     *
     * @param name
     * @param color
     */
    public void showLineChart(final List<IncomeBean> dataList, String name, int color, int gradient) {
        if (this.dataList.size() > 0) {
            this.dataList.clear();
        }
        entries.clear();
        this.dataList.addAll(dataList);
        lineChart.zoom(1f, 1f, 0, 0);
        for (int i = 0; i < this.dataList.size(); i++) {
            IncomeBean periodBean = this.dataList.get(i);
            // x is the position in the list, not a date; the formatter below turns it back into
            // that item's trade date.
            Entry entry = new Entry(i, (float) periodBean.getValue());
            entries.add(entry);
        }
        //标签最多显示4个
        if (this.dataList.size() < 4) {
            // With fewer than four items one label per item is forced, e.g. 3 items give 3 labels,
            // while 10 items give 4 evenly spaced labels.
            xAxis.setLabelCount(this.dataList.size(), true);
        } else {
            xAxis.setLabelCount(4, true);
        }
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter((value, axis) -> {
            String label = " ";
            if (this.dataList.size() != 0) {
                // The axis value is truncated and wrapped by the list size, so 5.7 with 4 items
                // shows item 1's date; an empty list shows a blank label.
                label = this.dataList.get(((int) value) % this.dataList.size()).getTradeDate();
            }
            return label;
        });

        xAxis.setDrawScale(true);
        leftYAxis.setDrawScale(true);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setLabelCount(8, false);
        leftYAxis.setDrawZeroLine(true);
        leftYAxis.setZeroLineColor(Color.GRAY);
        leftYAxis.setZeroLineWidth(1f);
        leftYAxis.setAxisLineWidth(1.0f);
        leftYAxis.setAxisLineColor(Color.GRAY);
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 12.9 shows as 12 and -0.5 as 0.
                return "" + (int) ((value) * 1f);
            }
        });

        LineDataSet lineDataSet = new LineDataSet(entries, name);
        // initLineDataSet turns filling off, so this drawable only matters if filling is enabled
        // later; setChartFillDrawable replaces it with its own.
        lineDataSet.setFillDrawable(mContext.getResources().getDrawable(R.drawable.fade_red));
        lineDataSet.setLineWidth(2.0f);

        initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);

        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Value labels are off in initLineDataSet; if they are turned on, each value is
                // scaled by 100 to two decimals with no forced integer digit, e.g. 0.125 gives
                // 12.50 and 0.004 gives .40.
                return "" + new DecimalFormat(".00").format(value * 100f);
            }
        });

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

        // The newest point is stored for setMarkerView and the view scrolls to it; an empty list
        // clears the stored point, so no marker opens.
        if ((this.dataList != null) && (this.dataList.size() > 0)) {
            EntrySingle.getInstance().setEntry(entries.get(this.dataList.size() - 1));
            lineChart.moveViewToX(this.dataList.size() - 1);
        } else {
            EntrySingle.getInstance().setEntry(null);
        }
    }

    public void setMarkerView(Context context) {
        // The marker keeps the x-axis formatter that is current now, so it must run after
        // showLineChart for its date text to use the trade dates.
        lineChartMarkView = new LineChartMarkView(context, xAxis.getValueFormatter());
        lineChartMarkView.setChartView(lineChart);
        lineChart.setMarker(lineChartMarkView);
        Entry entry = EntrySingle.getInstance().getEntry();
        if (entry != null) {
            // Highlights the stored point so the marker opens on it at once.
            lineChartMarkView.showMarkView(entry.getX(), entry.getY());
        }
        lineChart.invalidate();
    }

    public void updateLineChart(final List<IncomeBean> yuceshuiwei) {
        // Rebuilds the shared entries from the new items with the same index-as-x scheme; dataList
        // and the stored marker point are left untouched.
        entries.clear();
        for (int i = 0; i < yuceshuiwei.size(); i++) {
            IncomeBean periodBean = yuceshuiwei.get(i);
            Entry entry = new Entry(i, (float) periodBean.getValue());
            entries.add(entry);

        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String label = " ";
                if (yuceshuiwei.size() != 0) {
                    // Same wrap-around index as in showLineChart, but the trade date is shown in
                    // MM/dd form.
                    label = TimeUtil.formatTime(yuceshuiwei.get(((int) value) % yuceshuiwei.size()).getTradeDate(), "MM/dd");
                }

                return label;
            }
        });
    }
}
