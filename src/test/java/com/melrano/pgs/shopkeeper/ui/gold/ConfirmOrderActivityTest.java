/*
 * Tests the gold-mall order confirmation, from the cart through the pay-password dialog, checking
 * both the screen and the backend's rows. confirm opens the cart through ShoppingCartActivityTest,
 * selects each named good, taps 去结算, and waits until the address and the gold balance have loaded.
 * It keeps the cart in a field so a test can later hand the confirmation's result back to it. pay
 * taps 提交, waits for the dialog with confirm_password, types the password and taps 支付. Results are
 * read with app.lastRow on mallOrders and turnover, and with GoldMallActivityTest.inCart for the
 * cart count of a good.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.my.FindPayPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirming a gold order from the cart with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Set by confirm on each call; the first test hands the confirmation's result back to it to
     * reach the orders screen.
     */
    private Activity cart;

    /** The cart with these goods, all selected, 去结算: the order's confirmation once its three loads arrived. */
    private Activity confirm(String... goods) {
        cart = ShoppingCartActivityTest.openCart(goods);
        for (String name : goods) {
            ShoppingCartActivityTest.select(cart, name);
        }
        cart.findViewById(R.id.tv_go_pay).performClick();
        // The address may be shown with or without its city prefix, so either form counts; a
        // non-empty tv_gold_num marks the balance as loaded.
        Activity confirm = AppDriver.follow(cart);
        // 提交 waits for all three loads: the shop's address, the goods and the balance
        assertTrue(AppDriver.await(() -> (AppDriver.texts(confirm.getWindow().getDecorView()).contains("和平路12号")
                || AppDriver.texts(confirm.getWindow().getDecorView()).contains("北京市东城区和平路12号"))
                && ((TextView) confirm.findViewById(R.id.tv_gold_num)).length() > 0));
        return confirm;
    }

    /** 提交, then the password typed in the pay dialog and 支付. */
    private static View pay(Activity confirm, String password) {
        confirm.findViewById(R.id.tv_confirm_order).performClick();
        // The latest dialog may not yet be the pay dialog, so await retries until it holds
        // confirm_password and then returns that dialog's decor view.
        View dialog = AppDriver.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirm_password) == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(password);
        dialog.findViewById(R.id.confirm_pay).performClick();
        // The dialog view is returned so a test can retype the password and pay again in the same
        // dialog.
        return dialog;
    }

    @Test
    public void payingWithThePayPasswordPlacesTheOrderAndTheCartLosesItsRows() {
        Activity confirm = confirm("维达抽纸", "视频会员月卡");
        // 58.8 is the gold the two goods cost, and 1345.5 is the balance before paying.
        assertTrue(AppDriver.texts(confirm.findViewById(R.id.tv_goods_points)).contains("58.8"));
        assertTrue(AppDriver.texts(confirm.findViewById(R.id.tv_gold_num)).contains("1345.5"));

        // With the right pay password the order row and a type 13 turnover of -58.8 are written,
        // and the cart counts of goods 101 and 104 drop to 0.
        pay(confirm, "802613");
        AppDriver.awaitToast("订单提交成功!");
        JSONObject order = app.lastRow("mallOrders");
        assertEquals(7005, order.getIntValue("sumId"));
        assertEquals(1, order.getIntValue("billStatus"));
        assertEquals("58.8", order.getBigDecimal("pointPay").toPlainString());
        assertEquals(2, order.getJSONArray("skus").size());
        assertEquals("13", app.lastRow("turnover").getString("type"));
        assertEquals("-58.8", app.lastRow("turnover").getString("point"));
        assertEquals(0, GoldMallActivityTest.inCart("101"));
        assertEquals(0, GoldMallActivityTest.inCart("104"));

        // Handing the confirmation's result to the cart makes the cart open MyOrderActivity, where
        // the new order is on the first page as 待出库.
        AppDriver.deliverResult(cart, confirm);
        Activity orders = AppDriver.follow(cart);
        assertTrue(orders instanceof MyOrderActivity);
        View waiting = MyOrderActivityTest.page(orders, 0);
        assertTrue(AppDriver.await(() -> AppDriver.texts(waiting).contains("订单编号：" + order.getString("billNum"))));
        assertTrue(AppDriver.scrollTo(waiting, "待出库") != null);
    }

    @Test
    public void aLoneDotTooManyDecimalsOrMoreThanTheBalanceInThePointsPayAreTidiedUp() {
        Activity confirm = confirm("维达抽纸", "视频会员月卡");
        AppDriver.type(confirm, R.id.et_point_pay, ".");
        // A lone dot becomes 0., so the field holds a number before any further checks.
        assertEquals("0.", AppDriver.text(confirm, R.id.et_point_pay));

        // cut to two decimals, then down to the order's 58.8
        AppDriver.type(confirm, R.id.et_point_pay, "60.123");
        assertEquals("58.8", AppDriver.text(confirm, R.id.et_point_pay));

        // more than the gold balance: down to the balance, then to the order's 58.8
        AppDriver.type(confirm, R.id.et_point_pay, "1500");
        assertEquals("58.8", AppDriver.text(confirm, R.id.et_point_pay));
    }

    @Test
    public void aDefaultOrWrongPasswordOrTooSmallABalanceIsRefused() {
        // A single good, counted in the cart as 102 at the end; it stays there because no order is
        // placed in this test.
        Activity confirm = confirm("蓝月亮洗衣液");

        // a pay password never changed from the default one leads to setting one
        app.store().put("payPasswordDefault", true);
        confirm.findViewById(R.id.tv_confirm_order).performClick();
        Intent next = AppDriver.await(() -> shadowOf(confirm).getNextStartedActivity());
        // The flag is changed in the backend between taps and the outcome follows it, so it is
        // fetched again at 提交 rather than kept from the screen's start.
        assertEquals(FindPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNew", false));

        app.store().put("payPasswordDefault", false);
        // Returning to the confirmation lets 提交 open the pay dialog, now that the flag is false.
        AppDriver.comeBack(confirm);
        View dialog = pay(confirm, "");
        // An empty password is refused in the dialog without waiting, so the latest toast is read
        // directly.
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("123456");
        dialog.findViewById(R.id.confirm_pay).performClick();
        // A wrong password is refused after a round trip, so the toast is awaited; the dialog
        // stays open and is reused below.
        AppDriver.awaitToast("支付密码错误");

        // meanwhile the balance was spent down to 25.5
        JSONObject spent = GoldWithdrawActivityTest.spend(app, "-1320");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("802613");
        // The correct password now fails on the balance, because 1345.5 minus 1320 leaves 25.5,
        // less than this good's price.
        dialog.findViewById(R.id.confirm_pay).performClick();
        AppDriver.awaitToast("可用金币余额不足");
        // Nothing is written: 7004 stays the last order, the spend stays the last turnover, the
        // good stays in the cart and no screen opens.
        assertEquals(7004, app.lastRow("mallOrders").getIntValue("sumId"));
        assertEquals(spent, app.lastRow("turnover"));
        assertEquals(1, GoldMallActivityTest.inCart("102"));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
