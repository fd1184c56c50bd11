package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.ActivateActivityTest;
import com.melrano.pgs.shopkeeper.ui.common.LoginActivity;
import com.melrano.pgs.shopkeeper.ui.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the login and the pay password from Me → personal info. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    /** Me tab → personal info: the screen. */
    public static Activity openPersonalInformation() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
        main.findViewById(R.id.tv_user_info).performClick();
        return AppDriver.follow(main);
    }

    /** Personal info → the control: the password screen with the three fields filled and submitted. */
    private static Activity submit(Activity personal, int control, String old, String password, String repeat) {
        personal.findViewById(control).performClick();
        Activity change = AppDriver.follow(personal);
        ActivateActivityTest.type(change, R.id.et_changepswd_oldpswd, old);
        ActivateActivityTest.type(change, R.id.et_changepswd_newpswd, password);
        ActivateActivityTest.type(change, R.id.et_changepswd_repswd, repeat);
        change.findViewById(R.id.sumbit).performClick();
        return change;
    }

    private String store(String key) {
        return app.backend.data().getJSONArray("stores").getJSONObject(0).getString(key);
    }

    @Test
    public void aNewLoginPasswordSendsToLoginWhereOnlyItWorks() {
        Activity change = submit(openPersonalInformation(), R.id.tv_modify_pwd, "pgs123456", "wjg2024new", "wjg2024new");
        assertTrue(ActivateActivityTest.toastShown("密码修改成功"));
        Activity login = AppDriver.follow(change);
        assertTrue(login instanceof LoginActivity);
        assertTrue(change.isFinishing());

        AppDriver.logIn(login, "13800000000", "pgs123456");
        assertTrue(ActivateActivityTest.toastShown("用户名或密码错误"));
        assertTrue(AppDriver.follow(AppDriver.logIn(login, "13800000000", "wjg2024new")) instanceof MainActivity);
    }

    @Test
    public void aNewPayPasswordReplacesTheOld() {
        Activity change = submit(openPersonalInformation(), R.id.tv_modify_pay_pwd, "802613", "135790", "135790");
        assertTrue(AppDriver.texts(change.getWindow().getDecorView()).contains("修改支付密码"));
        assertTrue(ActivateActivityTest.toastShown("支付密码修改成功"));
        assertTrue(change.isFinishing());
        assertEquals("135790", store("payPassword"));
        assertEquals("false", store("payPasswordDefault"));
    }

    @Test
    public void aWrongOldPasswordOrAShortNewOneChangesNothing() {
        Activity personal = openPersonalInformation();
        submit(personal, R.id.tv_modify_pwd, "pgs123456", "short", "short");
        assertEquals("请输入8-15位数字+字母组合", ShadowToast.getTextOfLatestToast());
        Activity change = submit(personal, R.id.tv_modify_pwd, "pgs000000", "wjg2024new", "wjg2024new");
        assertTrue(ActivateActivityTest.toastShown("原密码错误"));
        assertFalse(change.isFinishing());
        assertEquals("pgs123456", app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("password"));

        submit(personal, R.id.tv_modify_pay_pwd, "111111", "135790", "135790");
        assertTrue(ActivateActivityTest.toastShown("原支付密码错误"));
        assertEquals("802613", store("payPassword"));
    }
}
