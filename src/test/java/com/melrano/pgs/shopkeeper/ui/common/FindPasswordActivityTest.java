/*
 * Drives the find-password screen, reached by the login screen's 忘记密码 link, and checks the
 * password stored in app.backend. It shares the activation screen's phone, captcha and SMS steps.
 * verified passes these steps with ActivateActivityTest's helpers and waits for the new-password
 * fields. enter then fills both fields and taps the same find_ok button. Both helpers are public
 * and static so other tests can reuse them.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten login password, set anew by SMS from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    /**
     * The shop owner's active account, row 0 of the backend's accounts, whose starting password is
     * pgs123456.
     */
    private static final String MOBILE = "13800000000";
    @Rule
    public final AppDriver app = new AppDriver();

    /** Passes the screen's image and SMS codes (the captcha's id) for the shop owner's phone: the new-password fields show. */
    public static Activity verified(AppDriver app, Activity screen, String captchaId) {
        String code = ActivateActivityTest.requestSmsCode(app, screen, captchaId, MOBILE);
        AppDriver.type(screen, R.id.activate_phone_code_et, code);
        // find_ok serves both steps: here it submits the codes, and later, in enter, the
        // passwords.
        screen.findViewById(R.id.find_ok).performClick();
        assertTrue(AppDriver.await(() -> screen.findViewById(R.id.find_input).isShown()));
        return screen;
    }

    /** Types the new password and its repetition and taps 确定. */
    public static void enter(Activity screen, String password, String repeat) {
        AppDriver.type(screen, R.id.activate_login, password);
        AppDriver.type(screen, R.id.activate_relogin, repeat);
        screen.findViewById(R.id.find_ok).performClick();
    }

    /** The login screen's 忘记密码, past the codes. */
    private Activity verified() {
        // The captcha id passed must be the one this screen requests for the phone, MOBILE + "_a1"
        // here.
        return verified(app, ActivateActivityTest.openWithPhone(R.id.login_find, MOBILE), MOBILE + "_a1");
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneIsRefused() {
        Activity find = verified();
        enter(find, "wjg2024new", "wjg2024new");
        AppDriver.awaitToast("密码重置成功");
        assertTrue(find.isFinishing());
        // The reset is checked in the backend first, then by logging in: the old password must now
        // fail and the new one must reach MainActivity.
        assertEquals("wjg2024new", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));

        Activity login = AppDriver.logIn(AppDriver.launch(), MOBILE, "pgs123456");
        AppDriver.awaitToast("用户名或密码错误");
        assertTrue(AppDriver.follow(AppDriver.logIn(login, MOBILE, "wjg2024new")) instanceof MainActivity);
    }

    @Test
    public void anAccountNotActivatedOrUnequalPasswordsAreRefused() {
        // An account that is still inactive is refused at the phone step, before any code is
        // requested.
        ActivateActivityTest.openWithPhone(R.id.login_find, "13911112222");
        AppDriver.awaitToast("该账户未激活，请先激活账户");

        Activity find = verified();
        enter(find, "wjg2024new", "wjg2024old");
        // Unequal passwords are refused on the screen itself, so the latest toast is read at once,
        // and the stored password stays pgs123456.
        assertEquals("登录密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("pgs123456", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));
    }
}
