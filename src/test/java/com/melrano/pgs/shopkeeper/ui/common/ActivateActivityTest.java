/*
 * Drives the account-activation screen from the login screen to a working login and then checks
 * app.backend's stored rows. openWithPhone launches the login screen, follows one of its links and
 * submits a phone number. requestSmsCode reads the captcha answer from the backend's imageCodes,
 * types it, and returns the SMS code the backend recorded for that phone. FindPasswordActivityTest
 * reuses both helpers with its own link, phone and captcha id. The screen needs its steps in this
 * order: phone, image code, SMS code, 下一步, shop confirmation, passwords.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Activating an account from the login screen: phone, image and SMS codes, the shop, the passwords. */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {
    /**
     * The phone of an account that is not yet activated; FindPasswordActivityTest is refused with
     * 该账户未激活 for it. The assertions read its account and store as index 1 of the backend's lists.
     */
    private static final String MOBILE = "13911112222";
    @Rule
    public final AppDriver app = new AppDriver();

    /** Types the code of the captcha image the stand-in drew, asks for the SMS code and waits until it is sent. */
    public static String requestSmsCode(AppDriver app, Activity screen, String captchaId, String mobile) {
        // The answer is looked up by captcha id, so the caller must pass the id the screen
        // requested, such as MOBILE + "_a0" on the activation screen.
        String shown = AppDriver.await(() -> app.backend.data().getJSONObject("imageCodes").getString(captchaId));
        AppDriver.type(screen, R.id.activate_phone_photo_et, shown);
        screen.findViewById(R.id.activate_phone_code_get).performClick();
        // The code is read from smsCodes only after this toast confirms the request went through;
        // reading earlier could find no entry for the phone.
        AppDriver.awaitToast("短信验证码已下发到您的手机，请注意查收");
        return app.backend.data().getJSONObject("smsCodes").getJSONObject(mobile).getString("code");
    }

    /** The login screen's link (activating, or a forgotten password), the phone typed and 下一步: the screen. */
    public static Activity openWithPhone(int link, String mobile) {
        // Each call launches a fresh login screen, so one test may open several screens in a row.
        Activity login = AppDriver.launch();
        login.findViewById(link).performClick();
        Activity activate = AppDriver.follow(login);
        AppDriver.type(activate, R.id.activite_phone_et, mobile);
        // 下一步 is tapped even with an empty phone; callers check the refusal toast themselves.
        activate.findViewById(R.id.activate_phone_btn).performClick();
        return activate;
    }

    @Test
    public void activatingSetsBothPasswordsAndTheAccountLogsIn() {
        Activity activate = openWithPhone(R.id.login_activite, MOBILE);
        String code = requestSmsCode(app, activate, MOBILE + "_a0", MOBILE);
        AppDriver.type(activate, R.id.activate_phone_code_et, code);
        // Once the SMS code is accepted, the screen loads the shop for the phone, and the next
        // assertions wait for its name and address.
        activate.findViewById(R.id.activate_next).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.findText(activate.getWindow().getDecorView(), "好邻居便利店(建国门店)")) != null);
        assertTrue(AppDriver.texts(activate.getWindow().getDecorView()).contains("北京市东城区建国门内大街8号"));

        // 信息无误 confirms the shown shop and reveals the password fields; the same password goes in
        // both, so the match check passes.
        AppDriver.clickText(activate.getWindow().getDecorView(), "信息无误");
        AppDriver.type(activate, R.id.activate_login, "lxy2020abc");
        AppDriver.type(activate, R.id.activate_relogin, "lxy2020abc");
        activate.findViewById(R.id.activate_ok).performClick();
        // The screen finishing marks a completed activation, so the backend rows are only read
        // after it.
        assertTrue(AppDriver.await(activate::isFinishing));

        // Besides the login password and isActivation, activation gives the store pay password
        // 888888 with payPasswordDefault true. ConfirmOrderActivityTest shows that such a default
        // pay password leads to setting a new one before paying.
        JSONObject account = app.backend.data().getJSONArray("accounts").getJSONObject(1);
        assertEquals("lxy2020abc", account.getString("password"));
        assertEquals("1", account.getString("isActivation"));
        JSONObject store = app.backend.data().getJSONArray("stores").getJSONObject(1);
        assertEquals("888888", store.getString("payPassword"));
        assertTrue(store.getBooleanValue("payPasswordDefault"));

        // A new login with the chosen password must reach MainActivity with MOBILE's store code
        // BJ3002; the owner account has BJ3001.
        Activity login = AppDriver.launch();
        Activity main = AppDriver.follow(AppDriver.logIn(login, MOBILE, "lxy2020abc"));
        assertTrue(main instanceof MainActivity);
        assertEquals("BJ3002", UserUtil.getStoreCode(main));
    }

    @Test
    public void wrongPhoneOrCodesAreRefused() {
        // An empty phone is refused on the screen, so the latest toast is read without waiting.
        // Finishing that screen leaves the next openWithPhone with a fresh one.
        Activity empty = openWithPhone(R.id.login_activite, "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        empty.finish();
        // 13800000000 is the owner account the other tests log in with, already active.
        openWithPhone(R.id.login_activite, "13800000000");
        AppDriver.awaitToast("该账户已激活，请直接登录");

        Activity activate = openWithPhone(R.id.login_activite, MOBILE);
        String captchaId = MOBILE + "_a0";
        String shown = AppDriver.await(() -> app.backend.data().getJSONObject("imageCodes").getString(captchaId));
        // Whatever code the image shows, the typed one differs from it: 1111 if it is 0000,
        // otherwise 0000.
        AppDriver.type(activate, R.id.activate_phone_photo_et, shown.equals("0000") ? "1111" : "0000");
        activate.findViewById(R.id.activate_phone_code_get).performClick();
        AppDriver.awaitToast("图形验证码错误");

        // The same captcha id is reused for the retry, and requestSmsCode reads its answer afresh.
        String code = requestSmsCode(app, activate, captchaId, MOBILE);
        // The same trick with six digits always types a wrong SMS code.
        AppDriver.type(activate, R.id.activate_phone_code_et, code.equals("000000") ? "111111" : "000000");
        activate.findViewById(R.id.activate_next).performClick();
        AppDriver.awaitToast("验证码错误");
        // A refused SMS code keeps the phone step visible, stops before the shop lookup and leaves
        // the account unactivated.
        assertEquals(View.VISIBLE, activate.findViewById(R.id.activite_phone).getVisibility());
        assertFalse(app.backend.calls().contains("GET storeapp/getStoreInfoByMobile"));
        assertEquals("0", app.backend.data().getJSONArray("accounts").getJSONObject(1).getString("isActivation"));
    }
}
