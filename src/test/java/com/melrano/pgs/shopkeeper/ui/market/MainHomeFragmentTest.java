/*
 * Checks the home tab after logging in as the owner, with today's figures served from the
 * backend's todayStatistics data. A pull to refresh reads those figures again after the test edits
 * the data in place. An empty statistics array leaves the figure fields blank. Tapping the
 * headline ticker opens the headline it is showing in the web view screen.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.AgreementTest;
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The home tab: today's figures with pull to refresh, and the headline ticker. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Pulls the list down as far as its refresh listener sees it. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh
        // directly, so the refresh runs without a drag gesture; getDeclaredField throws
        // NoSuchFieldException if the class has no field of that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void aPullShowsTheChangedFigures() throws Exception {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 0, "3268.50");
        assertEquals("45.00", text(main, R.id.home_refund_amount));
        assertEquals("86", text(main, R.id.home_sales_number));

        // The object edited is the one inside the backend's data, so the next statistics request
        // sees the new values with no other setup.
        JSONObject figures = app.backend.data().getJSONArray("todayStatistics").getJSONObject(0);
        figures.put("saleAmt", "3318.5");
        figures.put("saleCount", "87");
        figures.put("memberAddCount", "6");
        pull(main.findViewById(R.id.swipeRefreshLayout_recycleView));
        // The total is shown with two decimals: the served 3318.5 appears as 3318.50.
        assertEquals("3318.50", AppDriver.await(() -> "3318.50".equals(text(main, R.id.home_total)) ? "3318.50" : null));
        assertEquals("87", text(main, R.id.home_sales_number));
        assertEquals("6", text(main, R.id.home_vip_number));
        // The refund count was not edited, so it keeps its earlier value through the refresh.
        assertEquals("2", text(main, R.id.home_refund_number));
    }

    @Test
    public void aStoreWithoutFiguresShowsNone() {
        app.backend.data().getJSONArray("todayStatistics").clear();
        Activity main = AppDriver.logInAsOwner();
        // With no figures to wait on, a ticker headline showing is taken as the tab having opened.
        AppDriver.openTab(main, 0, "春节期间配送时间调整通知");
        AppDriver.await(() -> app.backend.calls().contains("POST getTodayStatistics"));
        // A one-element array is a counter the lambda can change; the await runs twenty rounds
        // after the statistics call, giving its reply time to be applied before the blank fields
        // are checked.
        int[] rounds = {0};
        AppDriver.await(() -> ++rounds[0] == 20);
        assertEquals("", text(main, R.id.home_total));
        assertEquals("", text(main, R.id.home_sales_number));
        assertEquals("", text(main, R.id.home_vip_number));
    }

    @Test
    public void tappingTheTickerOpensTheHeadlineShown() {
        Activity main = AppDriver.logInAsOwner();
        ViewFlipper ticker = main.findViewById(R.id.vf_information);
        assertEquals(3, (int) AppDriver.await(() -> ticker.getChildCount() == 3 ? 3 : null));
        // Robolectric's window is never shown to the flipper, so the ticker moves on as its timer would.
        ticker.showNext();
        // After showNext the second of the three headlines is current, and the click opens that
        // one.
        ticker.performClick();
        Activity web = AppDriver.follow(main);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("https://www.shop.example/pgs/article/102.html", AgreementTest.loadedUrl(web));
        assertTrue(AgreementTest.page(web).contains("北冰洋橙汁汽水 248ml 玻璃瓶装现已上架"));
        assertTrue(AppDriver.texts(web.getWindow().getDecorView()).contains("新品上架：北冰洋橙汁汽水"));
    }
}
