/*
 * Checks the gold withdrawal flow. From the gold tab an amount is picked, then a bank-card or
 * Alipay screen submits it, and the backend's turnover and card data are asserted. withdraw logs
 * in, opens tab 1, picks the amount and the way, and sets main so a test can later come back to
 * the gold tab; main is read only after it. spend appends a turnover row straight into the
 * backend's data, which changes the balance without the app knowing and lets a test make a
 * withdrawal exceed what is left.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.market.MainNewGoldFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Withdrawing gold from the gold tab to a bank card or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class GoldWithdrawActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Set by withdraw and null before it runs.
     */
    private Activity main;

    /** The gold tab's 提现, an amount, then the way (tv_bank_pay or tv_ali_pay): the withdrawal screen. */
    private Activity withdraw(String amount, int way) {
        main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 1, "1345.5");
        main.findViewById(R.id.fl_gold_exchange).performClick();
        Activity withdraw = AppDriver.follow(main);
        View root = withdraw.getWindow().getDecorView();
        // The amount buttons have loaded once ¥ 100 shows; clickText then picks the amount by its
        // label.
        assertTrue(AppDriver.await(() -> AppDriver.findText(root, "¥ 100")) != null);
        assertTrue(AppDriver.texts(root).contains("1345.5"));
        AppDriver.clickText(root, amount);
        withdraw.findViewById(way).performClick();
        // Returns the screen the way button opens, not the amount screen.
        return AppDriver.follow(withdraw);
    }

    /** Gold the shop spends meanwhile (a turnover row of type 2): the row. */
    static JSONObject spend(AppDriver app, String point) {
        JSONObject spent = new JSONObject();
        spent.put("storeId", 3001);
        spent.put("type", "2");
        spent.put("point", point);
        spent.put("time", System.currentTimeMillis());
        app.backend.data().getJSONArray("turnover").add(spent);
        return spent;
    }

    @Test
    public void withdrawingToANewBankCardLowersTheBalanceByATurnoverRow() {
        Activity bank = withdraw("¥ 100", R.id.tv_bank_pay);
        View root = bank.getWindow().getDecorView();
        // The card already stored in the backend is shown first, with its last four digits.
        assertTrue(AppDriver.await(() -> AppDriver.findText(root, "中国建设银行(尾号6789)")) != null);

        // After lin_right, the name and card number fields take a new card's details.
        bank.findViewById(R.id.lin_right).performClick();
        AppDriver.type(bank, R.id.et_user_name, "王建国");
        AppDriver.type(bank, R.id.et_bank_id, "6225880112341234");
        bank.findViewById(R.id.ll_choice_bank).performClick();
        Activity banks = AppDriver.follow(bank);
        View list = banks.getWindow().getDecorView();
        assertTrue(AppDriver.await(() -> AppDriver.findText(list, "中国工商银行")) != null);
        AppDriver.scrollTo(list, "招商银行");
        AppDriver.clickRow(list, "招商银行");
        // deliverResult hands the bank list's pick back to the bank screen.
        AppDriver.deliverResult(bank, banks);
        bank.findViewById(R.id.tv_confirm).performClick();
        // The first confirm saves the new card: it shows with the typed number's last four digits
        // and is stored first in drawoutBankCards.
        assertTrue(AppDriver.await(() -> AppDriver.findText(root, "招商银行(尾号1234)")) != null);
        assertEquals("6225880112341234", app.backend.data().getJSONArray("drawoutBankCards").getJSONObject(0).getString("account"));

        // A second confirm, with the new card shown, submits the withdrawal itself.
        bank.findViewById(R.id.tv_confirm).performClick();
        Activity success = AppDriver.follow(bank);
        List<String> shown = AppDriver.texts(success.getWindow().getDecorView());
        assertTrue(shown.contains("¥ 100"));
        assertTrue(shown.contains("招商银行(尾号1234)"));
        assertEquals("12", app.lastRow("turnover").getString("type"));
        // The withdrawal adds a turnover row of type 12 with point -100, which is what takes the
        // tab's 1345.5 down to 1245.5.
        assertEquals("-100", app.lastRow("turnover").getString("point"));

        success.findViewById(R.id.tv_confirm).performClick();
        // Back on main, the gold tab reloads the balance and its turnover list shows the -100 row.
        AppDriver.comeBack(main);
        assertTrue(AppDriver.await(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("1245.5")));
        assertTrue(AppDriver.await(() -> AppDriver.scrollTo(MainNewGoldFragmentTest.tab(main), "-100")) != null);
    }

    @Test
    public void aBankTheAppHasNoIconForIsListedAndPicked() {
        // the back end also lists a bank the app has no icon for
        app.backend.data().getJSONObject("drawout").getJSONArray("bankNames").add("北京银行");
        Activity bank = withdraw("¥ 100", R.id.tv_bank_pay);
        View root = bank.getWindow().getDecorView();
        assertTrue(AppDriver.await(() -> AppDriver.findText(root, "中国建设银行(尾号6789)")) != null);

        bank.findViewById(R.id.lin_right).performClick();
        bank.findViewById(R.id.ll_choice_bank).performClick();
        Activity banks = AppDriver.follow(bank);
        View list = banks.getWindow().getDecorView();
        assertTrue(AppDriver.await(() -> AppDriver.findText(list, "中国工商银行")) != null);
        assertTrue(AppDriver.scrollTo(list, "北京银行") != null);
        AppDriver.clickRow(list, "北京银行");
        AppDriver.deliverResult(bank, banks);
        // The bank without an icon is still listed and picked, and its name lands in tv_bank_type.
        assertEquals("北京银行", AppDriver.text(bank, R.id.tv_bank_type));
    }

    @Test
    public void alipayWithdrawalNeedsTheNameAndTheAccount() {
        Activity alipay = withdraw("¥ 50", R.id.tv_ali_pay);
        alipay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请您输入支付宝实名!", ShadowToast.getTextOfLatestToast());
        // With both fields empty the name is checked first, and nothing is sent to the backend.
        assertFalse(app.backend.calls().contains("POST pointDrawout/drawoutIntoAliPay"));

        AppDriver.type(alipay, R.id.et_alipay_name, "王建国");
        AppDriver.type(alipay, R.id.et_alipay_id, "13800000000");
        alipay.findViewById(R.id.tv_confirm).performClick();
        Activity success = AppDriver.follow(alipay);
        // The success screen shows the name with the account in brackets.
        assertTrue(AppDriver.texts(success.getWindow().getDecorView()).contains("王建国 (13800000000)"));
        assertEquals("-50", app.lastRow("turnover").getString("point"));
    }

    @Test
    public void moreThanTheBalanceOrAWrongCardIsRefused() {
        Activity bank = withdraw("¥ 100", R.id.tv_bank_pay);
        View root = bank.getWindow().getDecorView();
        assertTrue(AppDriver.await(() -> AppDriver.findText(root, "中国建设银行(尾号6789)")) != null);

        // meanwhile the balance was spent down to 45.5
        JSONObject spent = spend(app, "-1300");
        bank.findViewById(R.id.tv_confirm).performClick();
        // The backend refuses 100 against the 45.5 left. The app shows only a generic network
        // toast, and the spend row stays the last turnover row, so nothing was withdrawn.
        AppDriver.awaitToast("网络异常，请稍后重试");
        assertEquals(spent, app.lastRow("turnover"));

        // a card number of four digits
        bank.findViewById(R.id.lin_right).performClick();
        AppDriver.type(bank, R.id.et_user_name, "王建国");
        AppDriver.type(bank, R.id.et_bank_id, "1234");
        bank.findViewById(R.id.tv_confirm).performClick();
        // A new card with no bank picked is refused before its number is checked.
        assertEquals("请您选择开户行!", ShadowToast.getTextOfLatestToast());
        bank.findViewById(R.id.ll_choice_bank).performClick();
        Activity banks = AppDriver.follow(bank);
        assertTrue(AppDriver.await(() -> AppDriver.findText(banks.getWindow().getDecorView(), "中国工商银行")) != null);
        AppDriver.scrollTo(banks.getWindow().getDecorView(), "交通银行");
        AppDriver.clickRow(banks.getWindow().getDecorView(), "交通银行");
        AppDriver.deliverResult(bank, banks);
        bank.findViewById(R.id.tv_confirm).performClick();
        AppDriver.awaitToast("请正确输入");
        // Once a bank is chosen the four-digit number is refused, and the first stored card keeps
        // its earlier number.
        assertEquals("6217000010086789", app.backend.data().getJSONArray("drawoutBankCards").getJSONObject(0).getString("account"));
    }
}
