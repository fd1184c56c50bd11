package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.gold.MyOrderActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The notification inbox, from the home header and the Me tab, and the records its links open. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The inbox opened by the home tab's header icon, its first page shown. */
    public static Activity openInbox() {
        Activity main = AppDriver.logInAsOwner();
        main.findViewById(R.id.header_right).performClick();
        Activity inbox = AppDriver.follow(main);
        AppDriver.awaitText(inbox, "积分变动提醒");
        return inbox;
    }

    /** Scrolls the list from its top to the first row that shows the text and taps that row's view of this id. */
    public static void tapRow(RecyclerView list, String text, int id) {
        list.scrollBy(0, -100000);
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (AppDriver.findText(row, text) != null) {
                    row.findViewById(id).performClick();
                    return;
                }
            }
            list.scrollBy(0, 100);
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    /** Opens the inbox and taps the message that shows this text: the screen its link opens. */
    public static Activity openLink(String text) {
        Activity inbox = openInbox();
        tapRow(inbox.findViewById(R.id.recycleView), text, R.id.ll_all);
        return AppDriver.follow(inbox);
    }

    /** Scrolls to the end of the list (which asks for the next page there): the row showing the text, if shown. */
    public static View scrolledTo(RecyclerView list, String text) {
        list.scrollBy(0, 100000);
        return AppDriver.findText(list, text);
    }

    @Test
    public void theHeaderIconOpensTheInboxPageByPage() {
        Activity inbox = openInbox();
        RecyclerView list = inbox.findViewById(R.id.recycleView);
        assertTrue(AppDriver.texts(inbox.getWindow().getDecorView()).contains("消息提醒"));
        List<String> first = AppDriver.texts(list);
        assertEquals("积分变动提醒", first.get(0));
        assertEquals("您的积分有新的变动，点击查看积分明细", first.get(1));

        assertTrue(AppDriver.await(() -> scrolledTo(list, "欢迎使用掌柜助手")) != null);
        assertTrue(AppDriver.await(() -> scrolledTo(list, "没有更多了")) != null);
        assertEquals(2, app.backend.calls().stream().filter("POST umengPush/uMengPushInfo"::equals).count());
    }

    @Test
    public void theMeTabOpensTheInboxWhoseLinksOpenTheirRecords() {
        Activity inbox = AppDriver.openMeTabItem(R.id.linLeft);
        RecyclerView list = inbox.findViewById(R.id.recycleView);
        AppDriver.await(() -> AppDriver.findText(list, "订单已发货"));

        tapRow(list, "您的订货单 10001 已发货，请注意查收", R.id.ll_all);
        Activity order = AppDriver.follow(inbox);
        assertTrue(order instanceof OrderDetailsSalesmanActivity);
        assertTrue(AppDriver.awaitText(order, "XS2024060110001").contains("在途"));

        tapRow(list, "金币商城订单待收货", R.id.ll_all);
        Activity goldOrders = AppDriver.follow(inbox);
        assertTrue(goldOrders instanceof MyOrderActivity);
        assertTrue(AppDriver.awaitText(goldOrders, "订单编号：JB202403050002").contains("金龙鱼东北大米"));

        // A notice without a link shows no arrow and opens nothing.
        tapRow(list, "系统维护通知", R.id.ll_all);
        View notice = (View) AppDriver.findText(list, "系统维护通知").getParent().getParent();
        assertEquals(View.GONE, notice.findViewById(R.id.imv_arrow).getVisibility());
        assertNull(shadowOf(inbox).getNextStartedActivity());
    }

    @Test
    public void aMessageWithoutALinkOpensNothing() {
        // the welcome message comes without a "link" field
        app.stored("inbox", "title", "欢迎使用掌柜助手").remove("link");
        Activity inbox = openInbox();
        RecyclerView list = inbox.findViewById(R.id.recycleView);
        assertTrue(AppDriver.await(() -> scrolledTo(list, "欢迎使用掌柜助手")) != null);

        tapRow(list, "欢迎使用掌柜助手", R.id.ll_all);
        assertNull(shadowOf(inbox).getNextStartedActivity());
        assertFalse(inbox.isFinishing());
    }
}
