/*
 * Resets the pay password through the SMS flow from personal info, reusing
 * FindPasswordActivityTest to pass the codes and enter the two passwords. A matching pair is
 * stored and clears the default flag; an unequal pair is refused on the screen, and the stored
 * 802613 stays.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.FindPasswordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Setting the pay password anew by SMS from Me → personal info. */
@RunWith(RobolectricTestRunner.class)
public class FindPayPasswordActivityTest {
    private static final String MOBILE = "13800000000";
    @Rule
    public final AppDriver app = new AppDriver();

    /** Personal info → reset pay password, past the image and SMS codes: the new-password fields show. */
    private Activity verified() {
        Activity personal = AppDriver.openMeTabItem(R.id.tv_user_info);
        personal.findViewById(R.id.tv_reset_pay_pwd).performClick();
        return FindPasswordActivityTest.verified(app, AppDriver.follow(personal), MOBILE + "_a2");
    }

    @Test
    public void theNewPayPasswordIsStored() {
        Activity reset = verified();
        List<String> texts = AppDriver.texts(reset.getWindow().getDecorView());
        assertTrue(texts.contains("重置支付密码"));
        // The number is shown masked: 13800000000 keeps its first three and last four digits, and
        // the middle four become stars.
        assertTrue(texts.contains("手机号码：138****0000"));
        FindPasswordActivityTest.enter(reset, "246810", "246810");
        AppDriver.awaitToast("支付密码设置成功");
        assertTrue(reset.isFinishing());
        assertEquals("246810", app.store().getString("payPassword"));
        // The default flag is checked as the boolean false here.
        assertEquals(false, app.store().get("payPasswordDefault"));
    }

    @Test
    public void unequalPasswordsAreRefused() {
        Activity reset = verified();
        FindPasswordActivityTest.enter(reset, "246810", "246811");
        // The toast is read without waiting, so the refusal happens before any request is sent.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("802613", app.store().getString("payPassword"));
    }
}
