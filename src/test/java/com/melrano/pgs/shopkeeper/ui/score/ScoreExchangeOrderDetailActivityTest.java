/*
 * Opens old points exchange orders through NotificationClickTest.click with link 1002 and an order
 * id, then waits for the detail screen's texts. Order 7001 is on the road: confirming receipt
 * through the dialog marks it completed, hides the button and stores bill status 4. Order 7002 is
 * still being packed: the tap opens no dialog, sends no receipt request and leaves its stored
 * status at 2.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.NotificationClickTest;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** An old points exchange order, from a notification of link 1002: its detail and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class ScoreExchangeOrderDetailActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anOrderOnTheRoadIsConfirmedReceived() {
        AppDriver.logInAsOwner();
        // The third argument, 7001, is the order id the detail screen loads.
        Activity detail = NotificationClickTest.click("2001", "1002", "7001");
        List<String> texts = AppDriver.awaitText(detail, "订单状态:\t\t在路上");
        assertTrue(texts.contains("订单编号:\t\tJF202406050001"));
        // Robolectric's window is not in touch mode: the list keeps its footer selected and in view, so the user
        // moves the selection up to the goods.
        ((ListView) detail.findViewById(R.id.lv_score_exchange_record_order_detail)).setSelection(0);
        // After the selection moves to the top, the goods rows come into view, so the test waits
        // for the goods name.
        texts = AppDriver.awaitText(detail, "维达抽纸 3层130抽×6包");
        assertTrue(texts.contains("订单状态:\t\t在路上"));
        assertTrue(texts.contains("收货人:\t王建国"));
        assertTrue(texts.containsAll(Arrays.asList("180\t积分", "x1")));

        detail.findViewById(R.id.bt_confirm_receive).performClick();
        // The receipt is only sent after the confirm button inside the dialog is tapped.
        AppDriver.dialog("请确定该订单是否收到货").findViewById(R.id.bt_confirm).performClick();
        AppDriver.awaitText(detail, "订单状态:\t\t已完成");
        assertEquals(View.GONE, detail.findViewById(R.id.bt_confirm_receive).getVisibility());
        // The backend's stored order, found by sumId, must now hold bill status 4.
        assertEquals("4", app.stored("pointOrders", "sumId", "7001").getString("billStatus"));
    }

    @Test
    public void anOrderNotYetSentCannotBeConfirmed() {
        AppDriver.logInAsOwner();
        Activity detail = NotificationClickTest.click("2001", "1002", "7002");
        AppDriver.awaitText(detail, "订单状态:\t\t备货中");
        // The latest dialog is captured before the tap. If it is the same object afterwards, the
        // tap opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.bt_confirm_receive).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // No receipt request may reach the backend for an order that has not been sent.
        assertFalse(app.backend.calls().contains("GET storeapp/orderReceipt/7002"));
        assertEquals("2", app.stored("pointOrders", "sumId", "7002").getString("billStatus"));
    }
}
