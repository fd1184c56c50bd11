package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Calling the shop's order salesman from the Me tab's user name. */
@RunWith(RobolectricTestRunner.class)
public class OrderSalesmanTest {
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    @Test
    public void theSalesmansNumberGoesToTheDialer() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
        main.findViewById(R.id.tv_user_name).performClick();
        View call = AppDriver.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog == null ? null : dialog.getWindow().getDecorView();
            return root != null && AppDriver.findText(root, "13700001234") != null ? root : null;
        });
        assertTrue(app.backend.calls().contains("GET storeapp/getOrderMember"));
        AppDriver.clickText(call, "确定");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001234", dial.getDataString());
    }
}
