/*
 * Drives the personal information screen reached from the Me tab through an avatar upload and a
 * QR-code upload. Each upload runs one chain: a tap starts an ACTION_PICK for a result,
 * pickAndCrop writes a one-colour JPEG and returns its URI, the screen then starts a crop for a
 * result whose output file pickAndCrop also writes, and an upload follows, shown by the 上传成功
 * toast. The @Before step runs before any screen asks for a picture, resetting FileProvider's
 * static root cache and granting both storage permissions. The tests then check the fake backend's
 * stored data, the cached user and the image requests that follow.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Me → personal info: the user, a new avatar, the WeChat and Alipay collection QR codes. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void aFreshProcessThatMayUseThePictures() throws Exception {
        // a fresh process: FileProvider's roots, kept once per process, are this test's storage
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the user let the app read and write the pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fills a 300x300 bitmap with one colour and writes it as a JPEG at quality 90. Parent
     * directories are created first so a fresh DCIM or crop-output folder does not make
     * FileOutputStream fail. The try-with-resources closes the stream, so the file is complete
     * before the screen reads it.
     */
    private static void saveImage(String path, int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Plays the gallery (a photo picked) and the crop (written where the app asked) for the screen. */
    private static void pickAndCrop(Activity screen, int color) throws Exception {
        // The next activity started for a result must be the gallery pick. receiveResult below
        // needs this same intent to route the answer back to the screen.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        String photo = new File(Environment.getExternalStorageDirectory(), "DCIM/shop.jpg").getPath();
        saveImage(photo, color);
        // Answers the pick with RESULT_OK and the photo's file URI as data, which is what leads
        // the screen on to start the crop.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));

        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The output path is read from the EXTRA_OUTPUT URI the screen put in the crop intent, so
        // the cropped image is written exactly where the screen will read it. The crop's own
        // result therefore carries no data.
        saveImage(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), color);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void theProfileShowsTheUserAndANewAvatarReachesTheMeTab() throws Exception {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
        ImageView photo = main.findViewById(R.id.iv_user_photo);
        // With no drawable before the upload, the non-null check at the end can only pass once the
        // Me tab has loaded an icon.
        assertNull(photo.getDrawable());
        photo.performClick();
        Activity personal = AppDriver.follow(main);
        List<String> texts = AppDriver.texts(personal.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("个人信息", "王建国", "13800000000", "北京市 东城区")));

        personal.findViewById(R.id.lin_photo).performClick();
        // The photo row first offers a choice dialog; its 相册 entry leads to the gallery pick that
        // pickAndCrop answers.
        AppDriver.clickDialog("相册");
        pickAndCrop(personal, Color.RED);
        AppDriver.awaitToast("上传成功");
        // The same URL must reach both the backend's first stored account and the user cached by
        // UserUtil, so the upload updates the server copy and the local copy together.
        String icon = "https://hb.media.example/store/upload/icon/1001-1.jpg";
        assertEquals(icon, app.backend.data().getJSONArray("accounts").getJSONObject(0).getString("userIcon"));
        assertEquals(icon, UserUtil.getUser(personal).getUserIcon());

        // back on the Me tab, which loads the new icon
        personal.finish();
        // Robolectric does not move main through its lifecycle when personal finishes. Its
        // Instrumentation, read by reflection, therefore calls onPause and then onResume, and the
        // resume is when the Me tab loads the icon again.
        Instrumentation system = ReflectionHelpers.getField(main, "mInstrumentation");
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        assertTrue(AppDriver.await(() -> photo.getDrawable() != null));
        // The backend logs the image fetch by its path without the host, so this ties the new
        // drawable to the uploaded icon file.
        assertTrue(app.backend.calls().contains("GET upload/icon/1001-1.jpg"));
    }

    @Test
    public void aNewWeChatCodeIsStoredAndListed() throws Exception {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
        main.findViewById(R.id.tv_user_info).performClick();
        Activity personal = AppDriver.follow(main);
        // Opening the screen fetches both seeded QR images, with files ending -2-1 and -1-1. After
        // the upload, the reopened screen fetches -2-2, matching the qrCodeVersion of 2.
        assertTrue(AppDriver.await(() -> app.backend.calls().containsAll(Arrays.asList(
                "GET upload/qrcode/BJ3001-2-1.jpg", "GET upload/qrcode/BJ3001-1-1.jpg"))));
        // the seeded codes show
        ImageView wechatCode = personal.findViewById(R.id.iv_wechat), alipayCode = personal.findViewById(R.id.iv_alipay);
        assertTrue(AppDriver.await(() -> wechatCode.getDrawable() != null && alipayCode.getDrawable() != null));

        personal.findViewById(R.id.ll_wechat).performClick();
        pickAndCrop(personal, Color.GREEN);
        AppDriver.awaitToast("上传成功");
        // Index 1 of the backend's qrCodes array is the code uploaded through ll_wechat; its
        // codeType is 2 and its qrCodeVersion has risen to 2.
        JSONObject wechat = app.backend.data().getJSONArray("qrCodes").getJSONObject(1);
        assertEquals(2, wechat.getIntValue("codeType"));
        assertEquals(2, wechat.getIntValue("qrCodeVersion"));

        // Reopening the screen from main makes it load the codes again, so the drawable now comes
        // from the new file.
        personal.finish();
        main.findViewById(R.id.tv_user_info).performClick();
        Activity again = AppDriver.follow(main);
        ImageView code = again.findViewById(R.id.iv_wechat);
        assertTrue(AppDriver.await(() -> code.getDrawable() != null));
        assertTrue(app.backend.calls().contains("GET upload/qrcode/BJ3001-2-2.jpg"));
    }
}
