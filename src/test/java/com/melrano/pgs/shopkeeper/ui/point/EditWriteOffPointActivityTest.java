/*
 * Drives the coupon write-off flow through the real screens. Setup grants the camera, logs in as
 * the owner and opens the home tab. scan() sets the code the scanner will report, taps the home
 * tile and returns the scan screen that follows. One test carries a scanned code into the edit
 * screen, enters points and checks the stored coupon. The other checks three refusals: a missing
 * points value, an already used code and an unknown code.
 */
package com.melrano.pgs.shopkeeper.ui.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import scanner.CodeScanner;

/** Writing off a customer's coupon: the home tile 核销点 scans its code, then the points are entered. */
@RunWith(RobolectricTestRunner.class)
public class EditWriteOffPointActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();
    private Activity main;

    @Before
    public void theCameraIsAllowedAndTheHomeTabShows() {
        // Granted in setup, so every test reaches the scan screen with camera access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = AppDriver.logInAsOwner();
        // Opens tab 0 and waits until the text "3268.50" shows, so the home tiles exist before a
        // test taps one.
        AppDriver.openTab(main, 0, "3268.50");
    }

    /** The home tile 核销点 with the camera shown this code: the scan screen. */
    private Activity scan(String code) {
        // The property is set before the tap, so the code is in place by the time the scan screen
        // starts.
        System.setProperty(CodeScanner.CODE_PROPERTY, code);
        main.findViewById(R.id.writeoff_point).performClick();
        // AppDriver.follow returns the activity that the tap started, here the scan screen.
        Activity scan = AppDriver.follow(main);
        assertTrue(scan instanceof ScanActivity);
        return scan;
    }

    @Test
    public void aScannedCouponIsWrittenOffWithItsPoints() {
        Activity edit = AppDriver.follow(scan("WX20240301A7"));
        assertTrue(edit instanceof EditWriteOffPointActivity);
        AppDriver.type(edit, R.id.et_points, "30");
        edit.findViewById(R.id.tv_confirm).performClick();
        AppDriver.dialog("积分核销成功");
        // The coupon is looked up in the backend's stored customerCoupons by its couponCode; after
        // the confirm it must be marked used.
        assertTrue(app.stored("customerCoupons", "couponCode", "WX20240301A7").getBooleanValue("used"));
        assertEquals("30", app.stored("customerCoupons", "couponCode", "WX20240301A7").getString("writeoffPoint"));
    }

    @Test
    public void noPointsAUsedCouponOrAnUnknownCodeIsRefused() {
        Activity edit = AppDriver.follow(scan("WX20240302B3"));
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入核销积分！", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: the write-off request never reaches the backend, and
        // the coupon stays unused.
        assertFalse(app.backend.calls().contains("POST storeCoupon/customerWriteoff.do"));
        assertFalse(app.stored("customerCoupons", "couponCode", "WX20240302B3").getBooleanValue("used"));

        // For an already used code the scan screen shows a dialog and starts nothing, so no edit
        // screen opens.
        Activity used = scan("WX20240228C9");
        AppDriver.dialog("该券已核销，不能重复核销");
        assertTrue(shadowOf(used).getNextStartedActivity() == null);

        // A code the backend does not know is refused with its own dialog.
        scan("WX00000000");
        AppDriver.dialog("券码无效，请核对后重试");
    }
}
