/*
 * Changes the login and the pay password from the personal info screen and checks what follows.
 * submit opens the chosen password screen, fills in the old, new and repeated values, taps submit
 * and returns that screen. After a new login password, the old session is refused on relaunch and
 * only the new password logs in. A new pay password lands in the store, while a short new password
 * or a wrong old one changes nothing.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.LoginActivity;
import com.melrano.pgs.shopkeeper.ui.common.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the login and the pay password from Me → personal info. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Personal info → the control: the password screen with the three fields filled and submitted. */
    private static Activity submit(Activity personal, int control, String old, String password, String repeat) {
        // The control decides which password the shared change screen handles.
        personal.findViewById(control).performClick();
        Activity change = AppDriver.follow(personal);
        AppDriver.type(change, R.id.et_changepswd_oldpswd, old);
        AppDriver.type(change, R.id.et_changepswd_newpswd, password);
        AppDriver.type(change, R.id.et_changepswd_repswd, repeat);
        change.findViewById(R.id.sumbit).performClick();
        return change;
    }

    @Test
    public void aNewLoginPasswordSendsToLoginWhereOnlyItWorks() {
        // pgs123456 is the stored login password, as the last test confirms for the untouched
        // account.
        Activity change = submit(AppDriver.openMeTabItem(R.id.tv_user_info), R.id.tv_modify_pwd, "pgs123456", "wjg2024new", "wjg2024new");
        AppDriver.awaitToast("密码修改成功");
        Activity login = AppDriver.follow(change);
        assertTrue(login instanceof LoginActivity);
        assertTrue(change.isFinishing());

        // started again, the app still holds the old session: the home screen's own calls find it ended
        Activity main = AppDriver.launch();
        // The relaunched home screen still holds the old session, which its calls now find ended.
        assertTrue(main instanceof MainActivity);
        AppDriver.awaitToast("您的帐号已过期，请重新登录");
        // both of the home's calls (figures, headlines) are answered so, and each opens the login
        AppDriver.follow(main);
        // Each of the two refused calls starts a login screen; the first is skipped and the second
        // is checked.
        login = AppDriver.follow(main);
        assertTrue(login instanceof LoginActivity);

        AppDriver.logIn(login, "13800000000", "pgs123456");
        // The old password no longer works.
        AppDriver.awaitToast("用户名或密码错误");
        main = AppDriver.follow(AppDriver.logIn(login, "13800000000", "wjg2024new"));
        assertTrue(main instanceof MainActivity);
        // The home tab's figures load again, which shows the new session works.
        AppDriver.openTab(main, 0, "3268.50");
    }

    @Test
    public void aNewPayPasswordReplacesTheOld() {
        Activity change = submit(AppDriver.openMeTabItem(R.id.tv_user_info), R.id.tv_modify_pay_pwd, "802613", "135790", "135790");
        // Opened from this control, the same screen carries the pay password title.
        assertTrue(AppDriver.texts(change.getWindow().getDecorView()).contains("修改支付密码"));
        AppDriver.awaitToast("支付密码修改成功");
        assertTrue(change.isFinishing());
        // The new pay password is stored, and the default flag becomes the string false.
        assertEquals("135790", app.store().getString("payPassword"));
        assertEquals("false", app.store().getString("payPasswordDefault"));
    }

    @Test
    public void aWrongOldPasswordOrAShortNewOneChangesNothing() {
        Activity personal = AppDriver.openMeTabItem(R.id.tv_user_info);
        // short has 5 characters, under the 8 to 15 required, and the toast is read without
        // waiting because the check runs before any request.
        submit(personal, R.id.tv_modify_pwd, "pgs123456", "short", "short");
        assertEquals("请输入8-15位数字+字母组合", ShadowToast.getTextOfLatestToast());
        Activity change = submit(personal, R.id.tv_modify_pwd, "pgs000000", "wjg2024new", "wjg2024new");
        AppDriver.awaitToast("原密码错误");
        // A wrong old password keeps the screen open and leaves the stored password as it was.
        assertFalse(change.isFinishing());
        assertEquals("pgs123456", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));

        // 111111 does not match the stored 802613, so the pay password stays unchanged.
        submit(personal, R.id.tv_modify_pay_pwd, "111111", "135790", "135790");
        AppDriver.awaitToast("原支付密码错误");
        assertEquals("802613", app.store().getString("payPassword"));
    }
}
