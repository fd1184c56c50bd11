package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten login password, set anew by SMS from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private static final String MOBILE = "13800000000";
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    private Activity openWithPhone(String mobile) {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.login_find).performClick();
        Activity find = AppDriver.follow(login);
        ActivateActivityTest.type(find, R.id.activite_phone_et, mobile);
        find.findViewById(R.id.activate_phone_btn).performClick();
        return find;
    }

    /** Passes the image and SMS codes: the new-password fields show. */
    private Activity verified() {
        Activity find = openWithPhone(MOBILE);
        String code = ActivateActivityTest.requestSmsCode(app, find, MOBILE + "_a1", MOBILE);
        ActivateActivityTest.type(find, R.id.activate_phone_code_et, code);
        find.findViewById(R.id.find_ok).performClick();
        assertTrue(AppDriver.await(() -> find.findViewById(R.id.find_input).isShown()));
        return find;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneIsRefused() {
        Activity find = verified();
        ActivateActivityTest.type(find, R.id.activate_login, "wjg2024new");
        ActivateActivityTest.type(find, R.id.activate_relogin, "wjg2024new");
        find.findViewById(R.id.find_ok).performClick();
        assertTrue(ActivateActivityTest.toastShown("密码重置成功"));
        assertTrue(find.isFinishing());
        assertEquals("wjg2024new", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));

        Activity login = AppDriver.logIn(AppDriver.launch(), MOBILE, "pgs123456");
        assertTrue(ActivateActivityTest.toastShown("用户名或密码错误"));
        assertTrue(AppDriver.follow(AppDriver.logIn(login, MOBILE, "wjg2024new")) instanceof MainActivity);
    }

    @Test
    public void anAccountNotActivatedOrUnequalPasswordsAreRefused() {
        openWithPhone("13911112222");
        assertTrue(ActivateActivityTest.toastShown("该账户未激活，请先激活账户"));

        Activity find = verified();
        ActivateActivityTest.type(find, R.id.activate_login, "wjg2024new");
        ActivateActivityTest.type(find, R.id.activate_relogin, "wjg2024old");
        find.findViewById(R.id.find_ok).performClick();
        assertEquals("登录密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("pgs123456", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));
    }
}
