/*
 * Covers the path from launch to the main screen and back out to login. logIn launches the app,
 * checks that the first screen is LoginActivity, and follows the activity the owner's login
 * starts. Assertions read app.backend.calls(), strings of a method and a path, to tell which
 * requests were made. plainCalls() tells which of them went without TLS. Tabs are checked through
 * AppDriver.openTab with an index from 0 to 3 and a text that must appear on that tab.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start: splash, login, the four tabs with the shop's data, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Used by two tests: the owner account 13800000000 with pgs123456 reaches the main screen.
     */
    private Activity logIn() {
        Activity login = AppDriver.launch();
        assertTrue(login instanceof LoginActivity);
        return AppDriver.follow(AppDriver.logIn(login, "13800000000", "pgs123456"));
    }

    @Test
    public void splashLeadsToLoginAndTheShopOwnerReachesTheFourTabs() {
        Activity main = logIn();
        assertTrue(main instanceof MainActivity);
        assertEquals("BJ3001", UserUtil.getStoreCode(main));
        // the password and the session go through TLS
        assertTrue(app.backend.calls().containsAll(Arrays.asList("POST passport/login", "GET storeapp/getStoreInfo")));
        // A request found in calls but not in plainCalls went over TLS. The containsAll check
        // above matters because this check alone would pass if the requests were never made.
        assertFalse(app.backend.plainCalls().contains("POST passport/login") || app.backend.plainCalls().contains("GET storeapp/getStoreInfo"));

        List<String> home = AppDriver.openTab(main, 0, "3268.50");
        assertTrue(home.contains("好邻居便利店(和平路店)"));
        assertTrue(home.contains("春节期间配送时间调整通知"));
        // the balance and the sum come in two replies
        assertTrue(AppDriver.openTab(main, 1, "1345.5") != null && AppDriver.openTab(main, 1, "累计获得: 1645.5") != null);
        assertTrue(AppDriver.openTab(main, 2, "没有更多了") != null);
        assertTrue(AppDriver.openTab(main, 3, "王建国") != null);
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedBeforeAnyCall() {
        Activity login = AppDriver.launch();
        // Each empty field is refused on the screen, so the toast is read right away, and no login
        // request shows up in calls.
        AppDriver.logIn(login, "", "pgs123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        AppDriver.logIn(login, "13800000000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.calls().contains("POST passport/login"));
    }

    @Test
    public void wrongPasswordIsRefusedAndLoginStays() {
        Activity login = AppDriver.logIn(AppDriver.launch(), "13800000000", "wrong");
        assertEquals("用户名或密码错误", AppDriver.await(ShadowToast::getTextOfLatestToast));
        // No next activity and an empty user key: a refused login stores no session.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", UserUtil.getUserkey(login));
    }

    @Test
    public void loggingOutFromTheMeTabReturnsToLoginAndEachLoginChecksIn() {
        Activity main = logIn();
        AppDriver.openTab(main, 3, "王建国");
        main.findViewById(R.id.tv_out_login).performClick();
        // Logging out waits for this confirmation dialog; after 确认 the logout request is sent and
        // the user key is cleared.
        AppDriver.clickText(AppDriver.dialog("确认要退出此账号吗?"), "确认");
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(app.backend.calls().contains("POST passport/logout"));
        assertEquals("", UserUtil.getUserkey(main));

        // each login checks the shop in
        AppDriver.follow(AppDriver.logIn(login, "13800000000", "pgs123456"));
        // The count is 2 because the first login in this test also checked in; await covers a
        // check-in that arrives after the main screen opens.
        assertTrue(AppDriver.await(() -> Collections.frequency(app.backend.calls(), "POST storeSigning/signing") == 2) != null);
    }
}
