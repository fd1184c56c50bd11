package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Activating an account from the login screen: phone, image and SMS codes, the shop, the passwords. */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {
    private static final String MOBILE = "13911112222";
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static boolean toastShown(String text) {
        return AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast())) != null;
    }

    /** Types the code of the captcha image the stand-in drew, asks for the SMS code and waits until it is sent. */
    public static String requestSmsCode(AppDriver app, Activity screen, String captchaId, String mobile) {
        String shown = AppDriver.await(() -> app.backend.data().getJSONObject("imageCodes").getString(captchaId));
        type(screen, R.id.activate_phone_photo_et, shown);
        screen.findViewById(R.id.activate_phone_code_get).performClick();
        assertTrue(toastShown("短信验证码已下发到您的手机，请注意查收"));
        return app.backend.data().getJSONObject("smsCodes").getJSONObject(mobile).getString("code");
    }

    private Activity openWithPhone(String mobile) {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.login_activite).performClick();
        Activity activate = AppDriver.follow(login);
        type(activate, R.id.activite_phone_et, mobile);
        activate.findViewById(R.id.activate_phone_btn).performClick();
        return activate;
    }

    @Test
    public void activatingSetsBothPasswordsAndTheAccountLogsIn() {
        Activity activate = openWithPhone(MOBILE);
        String code = requestSmsCode(app, activate, MOBILE + "_a0", MOBILE);
        type(activate, R.id.activate_phone_code_et, code);
        activate.findViewById(R.id.activate_next).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.findText(activate.getWindow().getDecorView(), "好邻居便利店(建国门店)")) != null);
        assertTrue(AppDriver.texts(activate.getWindow().getDecorView()).contains("北京市东城区建国门内大街8号"));

        AppDriver.clickText(activate.getWindow().getDecorView(), "信息无误");
        type(activate, R.id.activate_login, "lxy2020abc");
        type(activate, R.id.activate_relogin, "lxy2020abc");
        activate.findViewById(R.id.activate_ok).performClick();
        assertTrue(AppDriver.await(activate::isFinishing));

        JSONObject account = app.backend.data().getJSONArray("accounts").getJSONObject(1);
        assertEquals("lxy2020abc", account.getString("password"));
        assertEquals("1", account.getString("isActivation"));
        JSONObject store = app.backend.data().getJSONArray("stores").getJSONObject(1);
        assertEquals("888888", store.getString("payPassword"));
        assertTrue(store.getBooleanValue("payPasswordDefault"));

        Activity login = AppDriver.launch();
        Activity main = AppDriver.follow(AppDriver.logIn(login, MOBILE, "lxy2020abc"));
        assertTrue(main instanceof MainActivity);
        assertEquals("BJ3002", UserUtil.getStoreCode(main));
    }

    @Test
    public void wrongPhoneOrCodesAreRefused() {
        Activity empty = openWithPhone("");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        empty.finish();
        openWithPhone("13800000000");
        assertTrue(toastShown("该账户已激活，请直接登录"));

        Activity activate = openWithPhone(MOBILE);
        String captchaId = MOBILE + "_a0";
        String shown = AppDriver.await(() -> app.backend.data().getJSONObject("imageCodes").getString(captchaId));
        type(activate, R.id.activate_phone_photo_et, shown.equals("0000") ? "1111" : "0000");
        activate.findViewById(R.id.activate_phone_code_get).performClick();
        assertTrue(toastShown("图形验证码错误"));

        String code = requestSmsCode(app, activate, captchaId, MOBILE);
        type(activate, R.id.activate_phone_code_et, code.equals("000000") ? "111111" : "000000");
        activate.findViewById(R.id.activate_next).performClick();
        assertTrue(toastShown("验证码错误"));
        assertEquals(View.VISIBLE, activate.findViewById(R.id.activite_phone).getVisibility());
        assertFalse(app.backend.calls().contains("GET storeapp/getStoreInfoByMobile"));
        assertEquals("0", app.backend.data().getJSONArray("accounts").getJSONObject(1).getString("isActivation"));
    }
}
