/*
 * Checks the 退单 tab of the orders page, reached through SupplierOrdersTest.ordersPage and a click
 * on that text. returnsPage is public, so other tests can start from the returns list once it
 * shows an expected number. The test steps through the 在途 and 历史 sub-tabs and checks that each
 * shows its own return numbers. It also checks that the storebackmobile/mystoreback request was
 * made.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The return orders of the orders page's 退单 tab, new, in transit and finished. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReturnOrdersTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The orders page's 退单 tab, once it shows the text. */
    public static Activity returnsPage(String expected) {
        Activity goods = SupplierOrdersTest.ordersPage("订单单号：XS2024060110002");
        AppDriver.clickText(goods.getWindow().getDecorView(), "退单");
        // Waiting for the expected text first means callers get the page with its returns already
        // loaded.
        assertNotNull(AppDriver.awaitText(goods, expected));
        return goods;
    }

    @Test
    public void returnsPageListsTheReturnOrdersOfEachStatus() {
        Activity goods = returnsPage("退货单号：TH2024060107001");
        List<String> fresh = AppDriver.awaitText(goods, "退货单号：TH2024060107002");
        // The new-returns list must not hold 107003, which shows only under 在途.
        assertFalse(fresh.contains("退货单号：TH2024060107003"));

        AppDriver.clickText(goods.getWindow().getDecorView(), "在途");
        List<String> onTheWay = AppDriver.awaitText(goods, "退货单号：TH2024060107003");
        assertTrue(onTheWay.contains("退货单号：TH2024060107004"));

        AppDriver.clickText(goods.getWindow().getDecorView(), "历史");
        List<String> history = AppDriver.awaitText(goods, "退货单号：TH2024060107005");
        assertTrue(history.contains("退货单号：TH2024060107006"));
        assertTrue(app.backend.calls().contains("GET storebackmobile/mystoreback"));
    }
}
