/*
 * Configures an MPAndroidChart BarChart to compare gross and cost values per trade date, and keeps
 * its marker in step with a shared EntrySingle holder. The constructor styles the description,
 * legend and axes once. setChartData copies the IncomeBarBean rows into the instance list and
 * builds one gross and one cost bar per row at x = row index. It also installs an x formatter that
 * reads trade dates back from that list and stores the last row's gross entry in EntrySingle.
 * setMark builds a BarMarkerView from the current x formatter and shows it at that stored entry,
 * so it should follow setChartData.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.IncomeBarBean;
import com.melrano.pgs.shopkeeper.manager.EntrySingle;
import com.melrano.pgs.shopkeeper.view.BarMarkerView;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {

    private BarChart barChart;
    private Context mContext;
    private final RectF onValueSelectedRectF = new RectF();
    /**
     * Gross-value points, one per row at x = row index. They are rebuilt by setChartData, and the
     * last one is handed to EntrySingle.
     */
    private List<Entry> entries = new ArrayList<>();
    /**
     * Rows behind the current data. The list is cleared and refilled in place, and the x formatter
     * reads it at draw time, so labels follow the latest rows.
     */
    private List<IncomeBarBean> skuSaleInfoList = new ArrayList<>();
    /**
     * Layout variant read only by initChart to pick the right offset. setChartData takes its own
     * type argument for label counts.
     */
    private int type;
    /**
     * Kept from setXAxis so setChartData and setMark work on the same axis object.
     */
    private XAxis xAxis;

    public BarChartManager(Context context, BarChart barChart, int type) {
        this.mContext = context;
        this.barChart = barChart;
        this.type = type;

        initChart();
    }

    private void initChart() {
        barChart.setFitBars(true);
        // Types 1 to 3 get a right offset of 10; any other type gets 40.
        if (type == 1 || type == 2 || type == 3) {
            barChart.setExtraOffsets(10, 35, 10, 10);
        } else {
            barChart.setExtraOffsets(10, 35, 40, 10);
        }
        //无数据时显示
        barChart.setNoDataText("查询时间暂无数据!");
        //支持拖拽,false情况下监听单击手势
        barChart.setDragEnabled(true);
        //是否开启双击缩放,false的情况下双击事件会监听透传出来
        barChart.setDoubleTapToZoomEnabled(false);
        //是否支持缩放
        barChart.setScaleEnabled(false);
        // This later call replaces the true set at the top, so bars are not fitted to the x range.
        barChart.setFitBars(false);


        // The description carries the unit text drawn in the top-left area of the chart.
        setDescription("(元)");
        setLegend();
        setYAxis();
        setXAxis();
    }

    private void setDescription(String description) {
        Description desc = new Description();
        desc.setText(description);
        desc.setTextSize(12);
        int deepBlack = SpreadFunUtilKt.getResouceColor(mContext, R.color.text_black_666666);
        desc.setTextColor(deepBlack);
        desc.setTextAlign(Paint.Align.LEFT);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        Paint test = new Paint();
        test.setTextSize(12);
        test.setTypeface(Typeface.DEFAULT_BOLD);

        // x is 26 dp from the left. y is the height of the description text measured with a bold
        // 12 px paint, plus 10 dp.
        desc.setPosition(Utils.convertDpToPixel(26), Utils.calcTextHeight(test, description) + Utils.convertDpToPixel(10));
        barChart.setDescription(desc);
    }

    private void setLegend() {
        // The two data set labels are laid out in one row below the plot, left-aligned and outside
        // the drawing area.
        Legend legend = barChart.getLegend();
        legend.setTextSize(14);
        int deepBlack = SpreadFunUtilKt.getResouceColor(mContext, R.color.text_black_666666);
        legend.setTextColor(deepBlack);
        legend.setXOffset(5f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    private void setYAxis() {
        YAxis axisLeft = barChart.getAxisLeft();
        //将最小值设置为0
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(12);
        axisLeft.setDrawGridLines(true);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        int deepGray = SpreadFunUtilKt.getResouceColor(mContext, R.color.text_black_666666);
        axisLeft.setTextColor(deepGray);
        // Asks for about six labels without forcing the count, so the axis may choose rounder
        // steps.
        axisLeft.setLabelCount(6, false);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast drops the fraction, e.g. 1234.7 is shown as 1234.
                return "" + (int) value;
            }
        });

        YAxis axisRight = barChart.getAxisRight();
        // Only the left axis is drawn.
        axisRight.setEnabled(false);
    }

    private void setXAxis() {
        xAxis = barChart.getXAxis();
        //x坐标轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Starting at -0.3 keeps the first bar, centred at x = 0 with width 0.4, clear of the left
        // edge.
        xAxis.setAxisMinimum(-0.3f);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(12);
        int deepGray = SpreadFunUtilKt.getResouceColor(mContext, R.color.text_black_666666);
        xAxis.setTextColor(deepGray);
    }

    public void setMark() {
        // The marker takes whatever x formatter the axis holds at this moment, so setChartData
        // must run first for the marker to get the date formatter.
        BarMarkerView mv = new BarMarkerView(mContext, xAxis.getValueFormatter());
        mv.setChartView(barChart);
        barChart.setMarker(mv);

        Entry entry = EntrySingle.getInstance().getEntry();

        // EntrySingle holds the last entry from setChartData, or null when that data was empty. In
        // the null case no marker is shown.
        if (entry != null) {
            mv.showMarkView(entry.getX(), entry.getY());
        }
        // Redraws so the new marker appears.
        barChart.invalidate();
    }

    public void setChartData(ArrayList<IncomeBarBean> skuSaleInfoList, int type) {

        // The rows are copied in place rather than replacing the list. A null argument makes
        // addAll throw.
        if (this.skuSaleInfoList.size() > 0) {
            this.skuSaleInfoList.clear();
        }
        this.skuSaleInfoList.addAll(skuSaleInfoList);
        // Old gross entries are dropped so their indexes line up with the new rows.
        this.entries.clear();

        List<BarEntry> entries = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();

        for (int i = 0; i < this.skuSaleInfoList.size(); i++) {

            IncomeBarBean scbSkuSaleInfoInfoBean5 = this.skuSaleInfoList.get(i);

            // Both bars of a row share x = i, so the cost bar is drawn over the gross bar at the
            // same spot.
            entries.add(new BarEntry(i, (float) scbSkuSaleInfoInfoBean5.getGrossValue()));
            entries2.add(new BarEntry(i, (float) scbSkuSaleInfoInfoBean5.getCostValue()));

            Entry e = new Entry(i, (float) scbSkuSaleInfoInfoBean5.getGrossValue());
            this.entries.add(e);
        }


        // Label count follows the type argument. For types 1 and 2, fewer than four rows get one
        // label each; otherwise four labels are suggested but not forced.
        if (type == 1 || type == 2) {
            if (entries.size() < 4) {
                xAxis.setLabelCount(entries.size(), false);
            } else {

                xAxis.setLabelCount(4, false);

            }
        } else if (type == 3) {
            // Type 3 forces exactly four evenly spaced labels once there are more than four rows,
            // and widens the top and right offsets. With 10 rows those labels land on fractional x
            // values that the formatter rounds.
            if (entries.size() <= 4) {
                xAxis.setLabelCount(entries.size(), false);
            } else {
                xAxis.setLabelCount(4, true);
                barChart.setExtraOffsets(10, 40, 40, 5);
            }
        } else {
            // Other types use the same threshold as types 1 and 2 but force the four labels.
            if (entries.size() < 4) {
                xAxis.setLabelCount(entries.size(), false);
            } else {

                xAxis.setLabelCount(4, true);

            }
        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // A single space stands in as the label when there are no rows.
                if (BarChartManager.this.skuSaleInfoList.size() == 0) {
                    return " ";
                } else {
                    if (BarChartManager.this.skuSaleInfoList.size() >= 4) {
                        // Rounding maps a label position to a row, and any position at or past the
                        // last index shows the last date. For example, with 10 rows both 8.6
                        // (rounds to 9) and 9.7 give the last row.
                        if (Math.round(value) >= BarChartManager.this.skuSaleInfoList.size() - 1) {
                            return BarChartManager.this.skuSaleInfoList.get(BarChartManager.this.skuSaleInfoList.size() - 1).getTradeDate();
                        } else {
                            return BarChartManager.this.skuSaleInfoList.get(Math.round(value) % BarChartManager.this.skuSaleInfoList.size()).getTradeDate();
                        }

                    } else {
                        // With fewer than four rows the index wraps by modulo, e.g. with 3 rows a
                        // rounded 3 shows row 0's date.
                        return BarChartManager.this.skuSaleInfoList.get(Math.round(value) % BarChartManager.this.skuSaleInfoList.size()).getTradeDate();
                    }
                }
            }
        });

        //创建bardataset
        BarDataSet barDataSet = new BarDataSet(entries, "毛利");
        // Gross and cost sets get fixed, distinct colours, and values are not written on the bars.
        barDataSet.setColor(Color.parseColor("#F3A896"));
        barDataSet.setValueTextSize(14);
        barDataSet.setDrawValues(false);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "成本");
        barDataSet2.setColor(Color.parseColor("#e43d3d"));
        barDataSet2.setDrawValues(false);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        barDataSets.add(barDataSet2);

        BarData data = new BarData(barDataSets);
        // Bar width is in x units, so each bar covers 0.4 of the one-unit step between rows.
        data.setBarWidth(0.4f);
        barChart.setData(data);

        if (this.skuSaleInfoList != null && this.skuSaleInfoList.size() > 0) {
            // The newest row's gross entry becomes the marker position, and the view scrolls to
            // that last bar's x.
            EntrySingle.getInstance().setEntry(this.entries.get(this.skuSaleInfoList.size() - 1));
            barChart.moveViewToX(this.skuSaleInfoList.size() - 1);
        } else {
            // Clearing the holder makes a later setMark show no marker.
            EntrySingle.getInstance().setEntry(null);
        }


    }
}
