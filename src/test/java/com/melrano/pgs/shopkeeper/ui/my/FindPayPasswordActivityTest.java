package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.ActivateActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Setting the pay password anew by SMS from Me → personal info. */
@RunWith(RobolectricTestRunner.class)
public class FindPayPasswordActivityTest {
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

    /** Personal info → reset pay password, past the image and SMS codes: the new-password fields show. */
    private Activity verified() {
        Activity personal = ChangePasswordActivityTest.openPersonalInformation();
        personal.findViewById(R.id.tv_reset_pay_pwd).performClick();
        Activity reset = AppDriver.follow(personal);
        String code = ActivateActivityTest.requestSmsCode(app, reset, MOBILE + "_a2", MOBILE);
        ActivateActivityTest.type(reset, R.id.activate_phone_code_et, code);
        reset.findViewById(R.id.find_ok).performClick();
        assertTrue(AppDriver.await(() -> reset.findViewById(R.id.find_input).isShown()));
        return reset;
    }

    private void enter(Activity reset, String password, String repeat) {
        ActivateActivityTest.type(reset, R.id.activate_login, password);
        ActivateActivityTest.type(reset, R.id.activate_relogin, repeat);
        reset.findViewById(R.id.find_ok).performClick();
    }

    private String payPassword() {
        return app.backend.data().getJSONArray("stores").getJSONObject(0).getString("payPassword");
    }

    @Test
    public void theNewPayPasswordIsStored() {
        Activity reset = verified();
        List<String> texts = AppDriver.texts(reset.getWindow().getDecorView());
        assertTrue(texts.contains("重置支付密码"));
        assertTrue(texts.contains("手机号码：138****0000"));
        enter(reset, "246810", "246810");
        assertTrue(ActivateActivityTest.toastShown("支付密码设置成功"));
        assertTrue(reset.isFinishing());
        assertEquals("246810", payPassword());
        assertEquals(false, app.backend.data().getJSONArray("stores").getJSONObject(0).get("payPasswordDefault"));
    }

    @Test
    public void unequalPasswordsAreRefused() {
        Activity reset = verified();
        enter(reset, "246810", "246811");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("802613", payPassword());
    }
}
