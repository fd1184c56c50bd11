/*
 * Takes a capital authorization opened from the inbox through paying and cancelling, and checks
 * the screen's texts and toasts as well as the backend's records. pay types the amount and
 * password and returns the toast that follows, while balance reads the funds balance straight from
 * the backend data, so each test checks both what is shown and what is stored.
 */
package com.melrano.pgs.shopkeeper.ui.capital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A capital authorization, from an inbox message of link 1003: paid from the funds balance with the pay password, or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CapitalAuthorizationDetailActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * The first funds record's stored balance, 1000.00 before any payment.
     */
    private String balance() {
        return app.backend.data().getJSONArray("funds").getJSONObject(0).getString("balance");
    }

    /** Types the amount and the pay password and taps 支付: the toast it gives. */
    private static String pay(Activity detail, String amount, String password) {
        // Clears earlier toasts, so the wait returns this tap's toast and not one left from a
        // former call.
        ShadowToast.reset();
        AppDriver.type(detail, R.id.et_payment_amount, amount);
        AppDriver.type(detail, R.id.et_payment_password, password);
        detail.findViewById(R.id.bt_pay).performClick();
        return AppDriver.await(ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void aPartPaymentLeavesTheRestToPay() {
        Activity detail = MyMessageActivityTest.openLink("供应商发起了一笔资金授权，请确认");
        List<String> texts = AppDriver.awaitText(detail, "待授权");
        assertTrue(texts.contains("SQ202406150001"));
        assertTrue(texts.contains("¥1500.00"));
        assertTrue(texts.contains("¥1000.00"));
        assertTrue(texts.contains("¥1200.00"));

        // Paying 500 of the 1200 still owed, from a balance of 1000, leaves 700 to pay and 500 in
        // the funds, and hides the pay buttons.
        assertEquals("支付成功", pay(detail, "500", "802613"));
        texts = AppDriver.awaitText(detail, "支付成功");
        assertTrue(texts.contains("¥500"));
        assertTrue(texts.contains("¥700.0"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button).getVisibility());
        assertEquals("500.00", balance());
        assertEquals("700.00", app.stored("grantRecords", "grantRecordId", "9001").getString("toBePaidAmount"));
        assertEquals("500.00", app.stored("grantRecords", "grantRecordId", "9001").getString("grantAmount"));

        // The confirm button shown after paying closes the screen.
        detail.findViewById(R.id.bt_pay_confirm).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void wrongInputAWrongPasswordOrTooSmallABalanceIsRefused() {
        Activity detail = MyMessageActivityTest.openLink("供应商发起了一笔资金授权，请确认");
        AppDriver.awaitText(detail, "待授权");
        // An empty amount and one above the 1200 owed are both refused as amounts.
        assertEquals("请输入正确的金额", pay(detail, "", "802613"));
        assertEquals("请输入正确的金额", pay(detail, "1200.01", "802613"));
        assertEquals("请输入支付密码", pay(detail, "100", ""));
        assertEquals("支付密码错误", pay(detail, "100", "123456"));
        // 1200 is within what is owed but above the 1000 balance.
        assertEquals("账户余额不足", pay(detail, "1200", "802613"));
        // After all five refusals nothing has changed: the buttons still show and the balance and
        // the amount owed are as before.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_button).getVisibility());
        assertEquals("1000.00", balance());
        assertEquals("1200.00", app.stored("grantRecords", "grantRecordId", "9001").getString("toBePaidAmount"));
    }

    @Test
    public void aCancelledAuthorizationShowsSoAfterwards() {
        String message = "供应商发起了一笔资金授权（预购单 YG202406180002），请确认";
        Activity inbox = MyMessageActivityTest.openInbox();
        // Reaches the second record, 9002, by tapping its inbox row rather than through openLink.
        MyMessageActivityTest.tapRow(inbox.findViewById(R.id.recycleView), message, R.id.ll_all);
        Activity detail = AppDriver.follow(inbox);
        AppDriver.awaitText(detail, "YG202406180002");
        detail.findViewById(R.id.bt_cancel_auth).performClick();
        // Cancelling asks first, and only the dialog's confirm carries it out.
        AppDriver.dialog("请确定取消该授权吗?").findViewById(R.id.bt_confirm).performClick();
        assertEquals("授权已取消", AppDriver.await(ShadowToast::getTextOfLatestToast));
        assertTrue(detail.isFinishing());
        // The cancelled record is stored with grantStatus 0.
        assertEquals(0, app.stored("grantRecords", "grantRecordId", "9002").getIntValue("grantStatus"));

        // Reopening the same message shows the cancelled state, nothing paid and no buttons.
        MyMessageActivityTest.tapRow(inbox.findViewById(R.id.recycleView), message, R.id.ll_all);
        Activity again = AppDriver.follow(inbox);
        List<String> texts = AppDriver.awaitText(again, "已取消");
        assertTrue(texts.contains("¥0.00"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_button).getVisibility());
    }
}
