/*
 * Tests the first-run guide and the upgrade check, reading and changing app.backend's upgrade data
 * and counting POST app_upgrade/checkUpgrade calls with checks(). The first test makes the
 * released versionCode the app's own, so no offer appears. It shows that the check waits until
 * 开始使用 closes the guide, that an older package in CheckUpdateVersion.ROOT_PATH is removed, and
 * that later launches skip the guide. The other two tests open the offer from the Me tab through
 * offer() and grant storage by hand, then look for an ACTION_VIEW install intent, or make sure
 * none is started.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.upgrade.CheckUpdateVersion;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The first-run guide and the update check: at the start after the guide, and from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Counts every upgrade check made so far; the tests compare it at fixed points, so an extra
     * check anywhere in the start would change the expected counts.
     */
    private long checks() {
        return app.backend.calls().stream().filter("POST app_upgrade/checkUpgrade"::equals).count();
    }

    @Test
    public void theGuideLeadsThroughItsPagesOnceThenTheStartChecksForUpdates() throws Exception {
        // the released version is the app's own; an older package lies in the app's folder
        app.backend.data().getJSONObject("upgrade").put("versionCode", 24);
        // The old package is named like the downloaded one, shopkeeper, a number and .apk; one
        // byte is enough for its deletion to be seen.
        File old = new File(CheckUpdateVersion.ROOT_PATH, "shopkeeper16843291.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});

        Activity main = AppDriver.logInAsOwner();
        View screen = main.getWindow().getDecorView();
        ImageView page = main.findViewById(R.id.guide_iv);
        int[] pages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4,
                R.drawable.guide_5, R.drawable.guide_6, R.drawable.guide_7, R.drawable.guide_8};
        // Eight taps of 下一步 show guide_1 to guide_8 in turn; after the eighth only 开始使用 remains.
        for (int shown : pages) {
            AppDriver.clickText(screen, "下一步");
            assertEquals(shown, shadowOf(page.getDrawable()).getCreatedFromResId());
        }
        assertNull(AppDriver.findText(screen, "下一步"));
        // No update check runs while the guide is showing.
        assertEquals(0, checks());
        AppDriver.clickText(screen, "开始使用");
        assertNull(AppDriver.findText(screen, "开始使用"));
        // Closing the guide runs the first check, and the older package is deleted and reported
        // with this toast.
        AppDriver.awaitToast("安装包删除成功!");
        assertFalse(old.exists());
        assertEquals(1, checks());
        // firstLogin is stored as false in the user prefs, and the relaunch below shows no guide.
        assertFalse(new SharedPrefUtil(main, UserUtil.FILENAME).getBoolean("firstLogin", true));

        // A relaunch goes straight to MainActivity and checks again without the guide, which
        // brings the count to 2.
        Activity again = AppDriver.launch();
        assertTrue(again instanceof MainActivity);
        assertNull(again.findViewById(R.id.guide_iv));
        assertTrue(AppDriver.await(() -> checks() == 2));
        AppDriver.openTab(again, 3, "王建国");
        // The manual check on the Me tab, with versionCode 24, reports that the app is current.
        AppDriver.tap(again.findViewById(R.id.ll_check));
        AppDriver.awaitToast("已经是最新版本!");
    }

    @Test
    public void aNewerVersionIsDownloadedIntoTheAppsFolderAndHandedToTheInstaller() throws Exception {
        Activity main = AppDriver.logInAsOwner();
        // With the default upgrade data the offer is V3.2.0. The expected list is the dialog's
        // texts in order: title, message, then the negative and positive buttons.
        AlertDialog offer = offer(main);
        assertEquals(Arrays.asList("检测到新版本 V3.2.0", "新版本更新\n1.广告机可用经典蓝牙连接\n2.修复已知问题", "稍后再说", "马上升级"),
                AppDriver.texts(offer.getWindow().getDecorView()));
        AppDriver.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));

        // the phone asks for the storage; the user allows it
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permissions are granted on the application, and the result is delivered by hand with
        // request code 1, as the phone would deliver it after the user allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // getNextStartedActivity removes each intent it returns, so await keeps draining started
        // activities until an ACTION_VIEW one appears.
        Intent install = AppDriver.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer as a content URI through the app's file provider,
        // and the saved file must hold exactly the bytes the backend served.
        assertEquals("content://com.melrano.pgs.shopkeeper.fileprovider/external/pgs/shopkeeper16843292.apk", install.getData().toString());
        File apk = new File(CheckUpdateVersion.ROOT_PATH, "shopkeeper16843292.apk");
        assertEquals("PK 好邻居店主 3.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(app.backend.calls().contains("GET download/shopkeeper.apk"));
    }

    @Test
    public void aDownloadThatIsNotFoundIsReportedAndNothingIsInstalled() throws Exception {
        // Deleting the target file first ensures that any package found afterwards could only come
        // from this download.
        new File(CheckUpdateVersion.ROOT_PATH, "shopkeeper16843292.apk").delete();
        Activity main = AppDriver.logInAsOwner();
        AlertDialog offer = offer(main);
        // the offered file is taken off the server before the user taps: its download answers 404
        app.backend.data().getJSONObject("upgrade").put("upgrade_url", "https://www.shop.example/pgs/download/shopkeeper-3.2.1.apk");
        AppDriver.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        // the user allows the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // A failed download is reported with the network-error toast. Every started activity is
        // then drained, and none may be an ACTION_VIEW install.
        AppDriver.awaitToast("网络异常，请稍后重试");
        assertTrue(app.backend.calls().contains("GET download/shopkeeper.apk"));
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }

    /** The update offer that 检查更新 on the Me tab shows. */
    private static AlertDialog offer(Activity main) {
        AppDriver.openTab(main, 3, "王建国");
        AppDriver.tap(main.findViewById(R.id.ll_check));
        // The check's reply arrives after the tap, so await retries until the latest alert dialog
        // exists and is showing.
        return AppDriver.await(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
    }
}
