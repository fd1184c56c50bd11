/*
 * Shows a fixed sample bar chart of two series over five x positions. initdata sets the chart
 * offsets, description, legend, left axis and x axis, then attaches a marker and finally the data.
 * The marker step reads the x axis formatter, so setXAxis must run before it. All values are
 * hard-coded in setChartData, and the first series' value formatter looks up the second series by
 * x index to turn a bar into its share of the pair's sum.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.view.BarMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 测试
 */

public class BarTestActy extends BaseActivity {


    private BarChart bc;
    /**
     * Filled by setXAxis and read by setMark, which hands its label formatter to the marker.
     */
    private XAxis xAxis;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bar_line);

    }

    @Override
    protected void initView() {

        bc = (BarChart) findViewById(R.id.chart);

    }

    @Override
    protected void initdata() {

        bc.setFitBars(true);
        // Extra space in dp around the chart content, given as left, top, right, bottom. The large
        // top value leaves room for the description, which is placed about 24dp plus one text line
        // down.
        bc.setExtraOffsets(24, 48, 24, 5);

        setDescription("(元)");

        setLegend();

        setYAxis();

        setXAxis();

        // Must follow setXAxis, because setMark reads xAxis, which is still null before it.
        setMark();

        setChartData();
    }


    private void setMark() {

        // The marker receives the same formatter that the x axis labels use.
        BarMarkerView mv =new BarMarkerView (this, xAxis.getValueFormatter());
        mv.setChartView(bc);
        bc.setMarker(mv);



    }

    @Override
    protected void setOnClickListener() {

    }


    /**
     * 设置描述信息
     */
    private void setDescription(String descriptionStr) {

        Description description = new Description();
        description.setText(descriptionStr);
        description.setTextSize(12f);
        description.setTextColor(SpreadFunUtilKt.getResouceColor(context, R.color.text_black_666666));
        description.setTextAlign(Paint.Align.LEFT);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        Paint textPaint = new Paint();
        // Paint text size is in pixels, so the height added below is that of 12px bold text, not
        // 12dp.
        textPaint.setTextSize(12f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float positionx1 = Utils.convertDpToPixel(26);
        // Adding one text height puts the description below the 24dp mark instead of on it.
        float positiony1 = Utils.convertDpToPixel(24) + Utils.calcTextHeight(textPaint, descriptionStr);
        description.setPosition(positionx1, positiony1);
        bc.setDescription(description);

    }

    /**
     * 设置图表标示内容
     */
    private void setLegend() {

        Legend mChartLegend = bc.getLegend();
        mChartLegend.setTextSize(14f);
        mChartLegend.setTextColor(SpreadFunUtilKt.getResouceColor(context, R.color.text_black_666666));
        mChartLegend.setXOffset(5f);
        mChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mChartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mChartLegend.setDrawInside(false);
    }


    /**
     * 设置Y轴 apd毛利
     */
    private void setYAxis() {


        YAxis apdAxis = bc.getAxisLeft();
        apdAxis.setAxisMinimum(0);//最小值

        // The fixed ceiling of 1200 sits above the largest sample value, 1089.
        apdAxis.setAxisMaximum(1200);//最大值


        apdAxis.setTextSize(12f);
        apdAxis.setTextColor(SpreadFunUtilKt.getResouceColor(context, R.color.text_black_666666));

        apdAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 600.0 shows as "600" and any fraction is
                // dropped.
                int values = (int) value;

                return values + "";
            }
        });

        YAxis apdAxisRight = bc.getAxisRight();
        apdAxisRight.setEnabled(false);//右边不显示


    }


    /**
     * 设置X轴
     */
    private void setXAxis() {

        xAxis = bc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置位置X轴位置

        xAxis.setDrawGridLines(false); //设置x轴是否显示网格线

        xAxis.setAxisMinimum(-0.3f);  //最小值设为负值,使第一个柱状条能完整显示

        xAxis.setGranularity(1f); // 刻度间隔为1

        xAxis.setTextSize(12f); //设置x轴文字大小
        xAxis.setTextColor(SpreadFunUtilKt.getResouceColor(context, R.color.text_black_666666));  // 固定文字颜色

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label counts down from 9 by x: x 0 gives "90后" and x 4 gives "50后". The
                // subtraction is evaluated before the string concatenation.
                String str = 9 - (int) value + "0后";
                return str;
            }
        });

    }


    /**
     * 显示数据
     */
    private void setChartData() {
        // The x values 0 to 4 also serve as list indices, which the first set's formatter relies
        // on.
        List<BarEntry> yVals1 = new ArrayList<>();// 绘图点数据


        yVals1.add(new BarEntry(0f, 396f));
        yVals1.add(new BarEntry(1f, 1089f));
        yVals1.add(new BarEntry(2f, 963f));
        yVals1.add(new BarEntry(3f, 756f));
        yVals1.add(new BarEntry(4f, 287f));

        // Declared final so the anonymous formatter of the first set can read it.
        final List<BarEntry> yVals2 = new ArrayList<>();// 绘图点数据

        yVals2.add(new BarEntry(0f, 245f));
        yVals2.add(new BarEntry(1f, 520f));
        yVals2.add(new BarEntry(2f, 504f));
        yVals2.add(new BarEntry(3f, 517f));
        yVals2.add(new BarEntry(4f, 186f));

        BarDataSet barDataSet1 = new BarDataSet(yVals1, "毛利");
        barDataSet1.setColor(Color.parseColor("#F3A896"));
        barDataSet1.setValueTextSize(14f);
        // With values not drawn, the percentage formatter set next produces no bar labels while
        // this stays false.
        barDataSet1.setDrawValues(false);

        // 设置百分比值
        barDataSet1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                int index = (int) entry.getX();
                // The second series is looked up by the entry's x, so each x in the first series
                // must be a valid index into yVals2.
                BarEntry barEntry = yVals2.get(index);
                float y = barEntry.getY();
                float yNum = value + y;
                DecimalFormat df = new DecimalFormat("##.0");
                // This is the first series' share of the pair's sum. At x 1, 1089 / (1089 + 520) *
                // 100 is about 67.68, printed as "67.7%". The pattern drops a leading zero, so 0.5
                // would print ".5".
                return df.format(value / yNum * 100) + "%";
            }
        });



        BarDataSet barDataSet2 = new BarDataSet(yVals2, "成本");
        barDataSet2.setColor(Color.parseColor("#e43d3d"));
        barDataSet2.setDrawValues(false);


        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1); // 添加第一个图数据
        dataSets.add(barDataSet2); // 添加第二个图数据

        // create a data object with the datasets
        BarData data = new BarData(dataSets);
        // Width is in x-axis units, so each bar covers 0.4 of the 1-unit spacing between x values.
        data.setBarWidth(0.4f);
        bc.setData(data);
    }
}
