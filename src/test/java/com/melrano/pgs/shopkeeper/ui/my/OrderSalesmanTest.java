/*
 * Logs in as the owner, opens tab index 3 and taps the user name. The app then requests the order
 * salesman and shows the number in a dialog. Confirming starts an ACTION_DIAL intent whose data is
 * a tel: URI for that number.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calling the shop's order salesman from the Me tab's user name. */
@RunWith(RobolectricTestRunner.class)
public class OrderSalesmanTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theSalesmansNumberGoesToTheDialer() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
        main.findViewById(R.id.tv_user_name).performClick();
        View call = AppDriver.dialog("13700001234");
        // The dialog is awaited first, so by the time the number shows the getOrderMember request
        // has already been logged.
        assertTrue(app.backend.calls().contains("GET storeapp/getOrderMember"));
        AppDriver.clickText(call, "确定");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001234", dial.getDataString());
    }
}
