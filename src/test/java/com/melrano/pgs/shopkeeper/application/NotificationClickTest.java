/*
 * Checks that a tapped push notification opens the screen chosen by its type, link and sumId
 * extras. click builds a UMessage with those extras, hands it to the push agent's click handler,
 * takes the intent the application started, checks it carries FLAG_ACTIVITY_NEW_TASK, and starts
 * the activity through AppDriver. The test signs in as the shop owner and then expects links 1000
 * to 1003 to open the points, order, exchange and authorization screens, with every other case
 * opening the message inbox.
 */
package com.melrano.pgs.shopkeeper.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.capital.CapitalAuthorizationDetailActivity;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreDetailActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreExchangeOrderDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped notification opens the screen its type and link name, through the handler MainApplication registers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Hands the registered click handler a notification as the push service would: the screen it opened. */
    public static Activity click(String type, String link, String sumId) {
        Application application = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.extra.put("type", type);
        message.extra.put("link", link);
        message.extra.put("sumId", sumId);
        PushAgent.getInstance(application).getNotificationClickHandler().handleMessage(application, message);
        // Returns null if the handler started nothing, and the flag check below would then throw
        // NullPointerException.
        Intent next = shadowOf(application).getNextStartedActivity();
        // The handler starts the activity from the application context, where Android requires a
        // new task flag.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Created and resumed through AppDriver so its screen can be awaited and read.
        return AppDriver.start(next);
    }

    @Test
    public void eachLinkOpensItsScreenAndAnythingElseTheInbox() {
        AppDriver.logInAsOwner();
        Activity points = click("2001", "1000", "");
        assertTrue(points instanceof ScoreDetailActivity);
        assertTrue(AppDriver.awaitText(points, "签到奖励") != null);

        Activity order = click("2001", "1001", "10001");
        assertTrue(order instanceof OrderDetailsSalesmanActivity);
        // The sumId becomes the order id extra, so "10001" in the notification arrives as orderId
        // "10001".
        assertEquals("10001", order.getIntent().getStringExtra("orderId"));

        Activity exchange = click("2001", "1002", "7001");
        assertTrue(exchange instanceof ScoreExchangeOrderDetailActivity);
        // For the exchange link the same sumId travels under Constants.SCORE_ORDER_ID instead.
        assertEquals("7001", exchange.getIntent().getStringExtra(Constants.SCORE_ORDER_ID));
        assertTrue(AppDriver.awaitText(exchange, "订单编号:\t\tJF202406050001") != null);

        Activity grant = click("2001", "1003", "9003");
        assertTrue(grant instanceof CapitalAuthorizationDetailActivity);
        assertTrue(AppDriver.awaitText(grant, "已授权") != null);

        // A link code with no screen of its own and a type-2000 message with no link both fall
        // back to the inbox.
        assertTrue(click("2001", "1201", "") instanceof MyMessageActivity);
        assertTrue(click("2000", "", "") instanceof MyMessageActivity);
    }
}
