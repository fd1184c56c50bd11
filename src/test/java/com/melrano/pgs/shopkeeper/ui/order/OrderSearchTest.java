/*
 * Drives the orders search screen opened from the orders page's 更多 entry. searchScreen reuses
 * SupplierOrdersTest.ordersPage and checks the hint that names both kinds of number. One test
 * types a number fragment and submits, then switches the results between the rb_order and
 * rb_retreat tabs and the cb_over filter, opening one return detail and one order detail. The
 * other test checks that an empty submit only shows a toast, and that a scanned code is searched
 * like a typed one. The h1600dp qualifier makes the screen 1600dp tall.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.my.BackOrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The orders page's search: orders and return orders by number, typed or scanned, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderSearchTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The orders page's 更多 (search): the search screen for orders. */
    private static Activity searchScreen() {
        Activity goods = SupplierOrdersTest.ordersPage("订单单号：XS2024060110002");
        ((View) AppDriver.findText(goods.getWindow().getDecorView(), "更多").getParent()).performClick();
        Activity search = AppDriver.follow(goods);
        assertEquals("订单号/退货单号", ((EditText) search.findViewById(R.id.search_et)).getHint().toString());
        return search;
    }

    @Test
    public void searchingANumberListsOrdersAndReturnsFilteredAndEachOpensItsDetail() {
        Activity search = searchScreen();
        // This fragment is shared by numbers of both kinds, so the first results hold orders and
        // returns together.
        AppDriver.type(search, R.id.search_et, "20240601");
        search.findViewById(R.id.search_submit).performClick();
        Activity results = AppDriver.follow(search);
        List<String> all = AppDriver.awaitText(results, "订单单号：XS2024060110002");
        assertTrue(all.contains("退货单号：TH2024060107001"));

        results.findViewById(R.id.rb_retreat).performClick();
        // After rb_retreat, the order rows must leave the screen, so the list now holds returns
        // only.
        assertNotNull(AppDriver.await(() -> AppDriver.findText(results.getWindow().getDecorView(), "订单单号：XS2024060110002") == null));
        assertNotNull(AppDriver.awaitText(results, "退货单号：TH2024060107001"));
        // cb_over narrows the returns to finished ones: 107005 shows with its 已拒收 status, and
        // 107001 no longer shows.
        results.findViewById(R.id.cb_over).performClick();
        List<String> finished = AppDriver.awaitText(results, "退货单状态：已拒收");
        assertTrue(finished.contains("退货单号：TH2024060107005"));
        assertFalse(finished.contains("退货单号：TH2024060107001"));
        // Finds the row that holds the return number and taps its ll_all view, which opens
        // BackOrderDetailsActivity.
        AppDriver.tapRow(results.getWindow().getDecorView(), "退货单号：TH2024060107005", R.id.ll_all);
        Activity back = AppDriver.follow(results);
        assertTrue(back instanceof BackOrderDetailsActivity);
        assertNotNull(AppDriver.awaitText(back, "TH2024060107005"));

        // Going back to rb_order brings back the order rows; the finished order 110006 opens the
        // salesman order detail showing 已完成.
        results.findViewById(R.id.rb_order).performClick();
        assertNotNull(AppDriver.awaitText(results, "订单单号：XS2024060110006"));
        AppDriver.tapRow(results.getWindow().getDecorView(), "订单单号：XS2024060110006", R.id.ll_all);
        Activity order = AppDriver.follow(results);
        assertTrue(order instanceof OrderDetailsSalesmanActivity);
        assertNotNull(AppDriver.awaitText(order, "已完成"));
    }

    @Test
    public void aScannedCodeIsSearchedAndAnEmptyOneIsNot() {
        Activity search = searchScreen();
        // Submitting with nothing typed only shows a toast.
        search.findViewById(R.id.search_submit).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());

        // AppDriver.scan answers search_scan with the code, and the results list that order
        // without 110002.
        AppDriver.scan(search, search.findViewById(R.id.search_scan), "XS2024060110004");
        Activity results = AppDriver.follow(search);
        List<String> found = AppDriver.awaitText(results, "订单单号：XS2024060110004");
        // 未付 in the orders list: shipped out, not yet paid
        assertTrue(found.contains("订单状态：出库"));
        assertFalse(found.contains("订单单号：XS2024060110002"));
    }
}
