/*
 * Tests my gold orders, reached from a home-tab message: a ViewPager with a page of orders waiting
 * for receipt and a page of history. GoldMallActivityTest also uses openMyOrders and
 * confirmFirstReceipt to reach the mall, so they must leave the app on the orders screen and then
 * on the receipt screen. page switches the pager and waits for its fragment's view. top scrolls
 * the list back to its first row and idles the main looper so the rows are bound before their
 * texts are read.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My gold orders, reached from the home tab's messages (link 1002): confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Login, the home tab's message icon, the notice of the gold mall order: my gold orders (待收货). */
    static Activity openMyOrders() {
        Activity main = AppDriver.logInAsOwner();
        // The home tab is ready once its amount shows.
        AppDriver.openTab(main, 0, "3268.50");
        main.findViewById(R.id.header_right).performClick();
        Activity messages = AppDriver.follow(main);
        View inbox = messages.getWindow().getDecorView();
        // The message list arrives after the screen opens; this wait's result is not asserted.
        AppDriver.await(() -> AppDriver.findText(inbox, "订单已发货"));
        AppDriver.scrollTo(inbox, "金币商城订单待收货");
        AppDriver.clickRow(inbox, "金币商城订单待收货");
        Activity orders = AppDriver.follow(messages);
        assertTrue(orders instanceof MyOrderActivity);
        // the first order waiting for receipt (its 确认收货 lies below the screen's end)
        AppDriver.awaitText(orders, "订单编号：JB202403050002");
        return orders;
    }

    /** Taps the first 确认收货 and confirms in the dialog: the receipt screen. */
    static Activity confirmFirstReceipt(Activity orders) {
        // Each page call sets the pager to page 0 again before the button is found.
        AppDriver.scrollTo(page(orders, 0), "确认收货");
        AppDriver.clickText(page(orders, 0), "确认收货");
        AppDriver.clickDialog("确认");
        Activity success = AppDriver.follow(orders);
        assertTrue(success instanceof OrderSuccessActivity);
        return success;
    }

    /** The list of page 0 (待收货) or 1 (历史订单). */
    static View page(Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // await polls until the fragment's view is not null.
        return AppDriver.await(page::getView);
    }

    /** What the list shows from its first row on. */
    private static List<String> top(View page) {
        ((RecyclerView) page.findViewById(R.id.rlv_allorder)).scrollToPosition(0);
        // Without idling the looper, the scroll to position 0 would not be laid out and the texts
        // would still be the old rows.
        shadowOf(Looper.getMainLooper()).idle();
        return AppDriver.texts(page);
    }

    @Test
    public void confirmingReceiptMovesTheOrderToHistory() {
        Activity orders = openMyOrders();
        View waitingPage = page(orders, 0);
        List<String> waiting = AppDriver.texts(waitingPage);
        assertTrue(waiting.contains("订单编号：JB202403050002"));
        assertTrue(waiting.contains("金龙鱼东北大米"));
        assertFalse(waiting.contains("订单编号：JB202402200003"));

        Activity success = confirmFirstReceipt(orders);
        assertEquals(3, app.stored("mallOrders", "sumId", 7002).getIntValue("billStatus"));
        // Confirming stores billStatus 3 and version 3 on order 7002 in the backend.
        assertEquals(3, app.stored("mallOrders", "sumId", 7002).getIntValue("version"));

        success.findViewById(R.id.tv_go_confirm).performClick();
        // The receipt screen's result goes back to the orders screen, which then reloads its
        // pages.
        AppDriver.deliverResult(orders, success);
        // top is read twice in one check: the next order must be at the top and the confirmed one
        // gone.
        assertTrue(AppDriver.await(() -> top(waitingPage).contains("订单编号：JB202403010001")
                && !top(waitingPage).contains("订单编号：JB202403050002")));
        View history = page(orders, 1);
        assertTrue(AppDriver.await(() -> top(history).contains("订单编号：JB202403050002")));
        // An older history order further down is reached by scrolling.
        assertTrue(AppDriver.scrollTo(history, "订单编号：JB202402200003") != null);
    }
}
