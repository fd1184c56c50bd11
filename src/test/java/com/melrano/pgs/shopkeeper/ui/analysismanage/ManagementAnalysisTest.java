/*
 * Drives the app through Robolectric from login to the analysis screens and checks their figures
 * against the backend data held by the AppDriver rule. openAnalysis and openTile reach each screen
 * by tapping a tile and following the activity it starts. page switches the period tab and waits
 * until its list shows a given text; rows reads that list by scrolling it through, and row reads
 * it from its top alone. values pulls the chart points, and day builds the MM-dd labels relative
 * to today, so the checks hold on any date.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Home 经营分析: the overview, the sales trend, the goods ranking with one good's trend, brand and time analysis.
 * A phone's height lets the lists below the charts show their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp")
public class ManagementAnalysisTest {
    /**
     * JUnit makes a new test instance, and so a new driver, for each test method.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /** Launcher, login, the home tile 经营分析: the overview once its figures have come. */
    private static Activity openAnalysis() {
        Activity main = AppDriver.logInAsOwner();
        // Waits on the home tab until that figure shows, so the home screen has loaded before its
        // analysis tile is tapped.
        AppDriver.openTab(main, 0, "3268.50");
        return openAnalysis(main);
    }

    private static Activity openAnalysis(Activity main) {
        main.findViewById(R.id.home_analysis).performClick();
        Activity analysis = AppDriver.follow(main);
        // The overview counts as open only once today's sales text is non-empty, that is, once its
        // figures have arrived.
        AppDriver.await(() -> text(analysis, R.id.tv_today_sales).length() > 0);
        return analysis;
    }

    /** The screen the overview's tile leads to. */
    private static Activity openTile(int tile) {
        Activity analysis = openAnalysis();
        analysis.findViewById(tile).performClick();
        return AppDriver.follow(analysis);
    }

    /** The page of a period tab (0 近七日 to 5 去年) once its list shows the text. */
    private static View page(Activity screen, int tab, String text) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Taps the indicator only when another tab is current; the order of the titles fixes the
        // index, so tab 2 is 上月.
        if (pager.getCurrentItem() != tab) {
            AppDriver.clickText(screen.findViewById(R.id.magic_indicator), new String[]{"近七日", "上周", "上月", "上季度", "本年", "去年"}[tab]);
        }
        return AppDriver.await(() -> {
            // Reads the fragment's view from the adapter on every poll, since it is null until the
            // fragment is created; the check gives the page only once its rows contain the text,
            // and null otherwise so the wait goes on.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            return page != null && rows(page).toString().contains(text) ? page : null;
        });
    }

    /** The texts of the list's rows as shown, scrolling it through to its end (which asks for its next page). */
    private static List<String> rows(View page) {
        return rows(page, null);
    }

    /** Scrolls the list from its top as a user looks through it and taps the row that shows the text, if given. */
    private static List<String> rows(View page, String tap) {
        RecyclerView list = page.findViewById(R.id.myRecyclerView);
        // Starts from the top on every call, so scrolling done by an earlier call or tap does not
        // shift the result.
        list.scrollToPosition(0);
        AppDriver.await(() -> true);
        List<String> seen = new ArrayList<>();
        boolean more = true;
        // Each round reads the children on screen and then scrolls by one list height; the 100
        // rounds bound a list that keeps growing.
        for (int round = 0; more && round < 100; round++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i).findViewById(R.id.ll_item);
                List<String> texts = AppDriver.texts(list.getChildAt(i));
                // A row matches when one of its texts equals the tap text exactly, and only the
                // rows before it are returned; with tap null no row matches.
                if (row != null && texts.contains(tap)) {
                    row.performClick();
                    return seen;
                }
                // Children without ll_item are skipped, and a joined text already seen is not
                // added again, because a scroll can leave a row on screen for two rounds; two rows
                // with identical texts therefore count once.
                if (row != null && !seen.contains(String.join(" ", texts))) {
                    seen.add(String.join(" ", texts));
                }
            }
            // Checked before the scroll, so the round after the last possible scroll still reads
            // the rows that scroll brought in, and then the loop ends.
            more = list.canScrollVertically(1);
            list.scrollBy(0, list.getHeight());
            AppDriver.await(() -> true);
        }
        if (tap != null) {
            throw new AssertionError("no row " + tap + " in " + seen);
        }
        return seen;
    }

    /** The row at the index among those the list shows from its top without scrolling (which would ask for more), else "". */
    private static String row(View page, int index) {
        RecyclerView list = page.findViewById(R.id.myRecyclerView);
        list.scrollToPosition(0);
        AppDriver.await(() -> true);
        // getChildAt gives null past the children on screen, which yields "".
        View row = list.getChildAt(index);
        return row == null || row.findViewById(R.id.ll_item) == null ? "" : String.join(" ", AppDriver.texts(row));
    }

    private static float[] values(BarLineChartBase<?> chart, int set) {
        // The Y of each entry of the data set at that index, in the set's order, for example one
        // per day of the week.
        List<? extends Entry> entries = chart.getData().getDataSetByIndex(set).getValues();
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).getY();
        }
        return values;
    }

    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Uses the default time zone, so day(0) is today and day(1) is yesterday, both as MM-dd.
        return new SimpleDateFormat("MM-dd").format(day.getTime());
    }

    @Test
    public void overviewComparesTodaysSalesWithYesterdays() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 0, "3268.50");
        Activity analysis = openAnalysis(main);
        // Yesterday is the 49.20 that the trend shows a day back: 30.60 - 49.20 = -18.60, and
        // -18.60 / 49.20 = -0.378, shown as -37.8%; the week's 132.80 is the sum of the trend's
        // seven days.
        assertEquals("30.60", text(analysis, R.id.tv_today_sales));
        assertEquals("↓ -18.60", text(analysis, R.id.tv_change_sales));
        assertEquals("元 (-37.8%)", text(analysis, R.id.tv_sales_percentage));
        assertEquals("132.80", text(analysis, R.id.tv_week_sales));
        assertEquals("275.00", text(analysis, R.id.tv_month_sales));
        analysis.finish();

        // a sale rung up at the till since then puts today above yesterday
        String now = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()) + " 07:00:00";
        // Writes a sale at 07:00 today straight into the backend data: 2 × 32.0 = 64.00, so today
        // becomes 30.60 + 64.00 = 94.60.
        app.backend.data().getJSONArray("sales").add(JSON.parseObject("{\"storeCode\": \"BJ3001\", \"orderCode\": \"XS3001000199\","
                + " \"saletype\": \"1\", \"checkoutTime\": \"" + now + "\", \"items\": [{\"primaryBarcode\": \"2000000000022\","
                + " \"itemName\": \"东北散装大米\", \"realRetailPrice\": 32.0, \"purchasePrice\": 25.0, \"saleAmount\": 2}]}"));
        analysis = openAnalysis(main);
        assertEquals("94.60", text(analysis, R.id.tv_today_sales));
        // 94.60 - 49.20 = 45.40, and 45.40 / 49.20 = 0.9228, shown as 92.28%.
        assertEquals("↑ 45.40", text(analysis, R.id.tv_change_sales));
        assertEquals("元 (92.28%)", text(analysis, R.id.tv_sales_percentage));
    }

    @Test
    public void salesTrendChartsEachDayOrWeekOfThePeriod() {
        Activity trend = openTile(R.id.tv_sale_analysis);
        View week = page(trend, 0, "49.20");
        BarLineChartBase<?> chart = week.findViewById(R.id.chart);
        // Points run from six days ago to today, so index 5 is yesterday (49.2) and index 6 is
        // today (30.6), the overview's figure.
        assertArrayEquals(new float[]{0f, 17.4f, 0f, 22.8f, 12.8f, 49.2f, 30.6f}, values(chart, 0), 0.001f);
        assertEquals(day(6), chart.getXAxis().getValueFormatter().getFormattedValue(0, null));
        assertEquals(75f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
        List<String> rows = rows(week);
        // Seven rows, one per day, oldest first before any sort.
        assertEquals(7, rows.size());
        assertEquals("0 0.00 0 " + day(6), rows.get(0));
        assertEquals("1 49.20 1 " + day(1), rows.get(5));

        // the order header puts the largest sales first, then the smallest; the chart keeps the days' order
        week.findViewById(R.id.rl_score).performClick();
        // The first tap of the order header puts the largest sales first.
        AppDriver.await(() -> row(week, 0).endsWith(day(1)));
        assertEquals("1 49.20 1 " + day(1), row(week, 0));
        week.findViewById(R.id.rl_score).performClick();
        // The second tap turns the order, so yesterday's 49.20 ends last at index 6 of 7; rows
        // scrolls the list again on each poll.
        AppDriver.await(() -> rows(week).indexOf("1 49.20 1 " + day(1)) == 6);
        assertEquals(6, rows(week).indexOf("1 49.20 1 " + day(1)));
        // Sorting reorders only the list; the chart's point 5 is still yesterday.
        assertEquals(49.2f, values(chart, 0)[5], 0.001f);

        // last month goes by week: the chart's labels end before the list's "(first~last day)"
        View month = page(trend, 2, "第1周(");
        BarLineChartBase<?> monthChart = month.findViewById(R.id.chart);
        assertEquals("第1周", monthChart.getXAxis().getValueFormatter().getFormattedValue(0, null));
        // One chart point for each list row, that is, for each week of last month.
        assertEquals(rows(month).size(), values(monthChart, 0).length);
    }

    @Test
    public void rankingByMarginLeadsToOneGoodsTrend() {
        Activity ranking = openTile(R.id.tv_single_analysis);
        View week = page(ranking, 0, "东北散装大米");
        // The week's total sales, the same 132.80 that the overview shows.
        assertEquals("132.80 元", ((TextView) week.findViewById(R.id.tv_all_money)).getText().toString());
        // Waits for all 12 goods, since rows scrolls to the end of the list, which asks for its
        // next page.
        List<String> rows = AppDriver.await(() -> rows(week).size() == 12 ? rows(week) : null);
        assertEquals("东北散装大米 30.00 1", rows.get(0));
        assertEquals("伊利纯牛奶 19.20 2", rows.get(1));
        assertEquals("绿箭薄荷口香糖 3.00 12", rows.get(11));

        // The count tab sorts by units sold and turns the header total to units, 32 个.
        week.findViewById(R.id.rl_already_exchange).performClick();
        AppDriver.await(() -> row(week, 0).startsWith("伊利纯牛奶 6 "));
        assertEquals("32 个", ((TextView) week.findViewById(R.id.tv_all_money)).getText().toString());

        // The margin tab puts 东北散装大米's 5.00 first, out of 34.70 元 in all.
        week.findViewById(R.id.rl_rest).performClick();
        AppDriver.await(() -> row(week, 0).startsWith("东北散装大米 5.00 "));
        assertEquals("34.70 元", ((TextView) week.findViewById(R.id.tv_all_money)).getText().toString());
        // Tapping the row under the margin tab opens that good's own trend.
        rows(week, "东北散装大米");
        Activity good = AppDriver.follow(ranking);
        View goodWeek = page(good, 0, "30.00");
        assertEquals("东北散装大米", ((TextView) goodWeek.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("5.00", ((TextView) goodWeek.findViewById(R.id.tv_total_balance_money)).getText().toString());
        assertEquals("30.00", ((TextView) goodWeek.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("1", ((TextView) goodWeek.findViewById(R.id.tv_total_sale_count)).getText().toString());
        BarLineChartBase<?> chart = goodWeek.findViewById(R.id.chart);
        // First data set: the 30.00 of sales on yesterday's point, index 5.
        assertArrayEquals(new float[]{0f, 0f, 0f, 0f, 0f, 30f, 0f}, values(chart, 0), 0.001f);
        // Second data set: 25 on the same point, the 30.00 of sales less the 5.00 margin.
        assertArrayEquals(new float[]{0f, 0f, 0f, 0f, 0f, 25f, 0f}, values(chart, 1), 0.001f);
        // Yesterday's row matches the totals above: 1 sold, 5.00 margin, 30.00 sales.
        assertEquals("1 5.00 30.00 " + day(1), rows(goodWeek).get(5));
    }

    @Test
    public void aTabTappedAgainTurnsItsOrderAndOnlyMarginRowsOpenTheTrend() {
        Activity ranking = openTile(R.id.tv_single_analysis);
        View week = page(ranking, 0, "东北散装大米");
        // The sales tab is already current, with the largest first, so one tap turns it and
        // 绿箭薄荷口香糖's 3.00, last before, comes first.
        week.findViewById(R.id.rl_score).performClick();
        AppDriver.await(() -> row(week, 0).startsWith("绿箭薄荷口香糖 3.00 "));
        // A row tapped under the sales tab starts no screen, as the null next activity shows.
        rows(week, "绿箭薄荷口香糖");
        AppDriver.await(() -> true);
        assertNull(shadowOf(ranking).getNextStartedActivity());

        // The first tap moves to the margin tab, largest first; the second turns it, and 农夫山泉饮用天然水
        // and 绿箭薄荷口香糖 tie at 1.20 with the former on top.
        week.findViewById(R.id.rl_rest).performClick();
        AppDriver.await(() -> row(week, 0).startsWith("东北散装大米 5.00 "));
        week.findViewById(R.id.rl_rest).performClick();
        AppDriver.await(() -> row(week, 0).startsWith("农夫山泉饮用天然水 1.20 "));
        assertTrue(row(week, 1).startsWith("绿箭薄荷口香糖 1.20 "));
    }

    @Test
    public void brandAndTimeAnalysisShowTheDemoBarChart() {
        Activity analysis = openAnalysis();
        // Both tiles open BarTestActy with the same fixed data, so one loop checks the two.
        for (int tile : new int[]{R.id.tv_brand_analysis, R.id.tv_time_analysis}) {
            analysis.findViewById(tile).performClick();
            Activity bars = AppDriver.follow(analysis);
            assertTrue(bars instanceof BarTestActy);
            BarLineChartBase<?> chart = bars.findViewById(R.id.chart);
            assertEquals("毛利", chart.getData().getDataSetByIndex(0).getLabel());
            assertArrayEquals(new float[]{396f, 1089f, 963f, 756f, 287f}, values(chart, 0), 0.001f);
            assertArrayEquals(new float[]{245f, 520f, 504f, 517f, 186f}, values(chart, 1), 0.001f);
            assertEquals("90后", chart.getXAxis().getValueFormatter().getFormattedValue(0, null));
        }
    }
}
