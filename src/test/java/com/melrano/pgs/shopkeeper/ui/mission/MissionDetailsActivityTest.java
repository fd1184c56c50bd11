/*
 * Exercises the missions tab of the main screen and the mission detail it opens. category finds
 * the ViewPager inside the MainNewMessionFragment among the main activity's fragments, switches to
 * a tab and waits until that page's list shows a given text. openMission taps a row there and
 * follows the detail it starts. The tests check which rewards each category lists, sharing the
 * poster to two targets, saving it to the pictures folder, and a mission whose share entry is
 * hidden.
 */
package com.melrano.pgs.shopkeeper.ui.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.market.MainNewMessionFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The missions tab: each category's missions, a mission's detail, sharing and saving its poster. */
@RunWith(RobolectricTestRunner.class)
public class MissionDetailsActivityTest {
    /**
     * The image URL the backend serves for the shared mission; both share targets must carry
     * exactly this value.
     */
    private static final String POSTER = "https://hb.media.example/store/images/poster_501_BJ3001.jpg";
    @Rule
    public final AppDriver app = new AppDriver();

    /** The missions of category tab index (0 全部, 1 生活, 2 美食, 3 娱乐); rows show the two rewards. */
    private static View category(Activity main, int index, String shown) {
        // Keeps the last fragment that is a MainNewMessionFragment. If the missions tab was never
        // opened, pager stays null and setCurrentItem throws.
        ViewPager pager = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            pager = fragment instanceof MainNewMessionFragment ? fragment.getView().findViewById(R.id.viewpage) : pager;
        }
        pager.setCurrentItem(index);
        // A page fragment has no view until it is attached, so the wait checks for a non-null view
        // before scrolling to the text.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertTrue(AppDriver.await(() -> page.getView() != null && AppDriver.scrollTo(page.getView(), shown) != null));
        return page.getView();
    }

    private static Activity openMission(Activity main, int category, String reward) {
        // clickRow picks the row that holds the reward text, so that text must single out the
        // wanted mission within its category.
        AppDriver.clickRow(category(main, category, reward), reward);
        return AppDriver.follow(main);
    }

    @Test
    public void eachCategoryListsItsMissions() {
        Activity main = AppDriver.logInAsOwner();
        // Tab 2 is the missions tab, and waiting on its end-of-list text means its list has
        // finished loading.
        AppDriver.openTab(main, 2, "没有更多了");
        View all = category(main, 0, "1.5");
        // The all tab also holds rows further down, which only appear after scrolling.
        assertTrue(AppDriver.scrollTo(all, "5") != null);
        assertTrue(AppDriver.scrollTo(all, "--.--") != null);
        // The food tab shows 4 but none of the 5, 2 or add texts seen elsewhere, so it lists only
        // its own missions.
        List<String> food = AppDriver.texts(category(main, 2, "1.5"));
        assertTrue(food.contains("4"));
        assertFalse(food.contains("5"));
        assertFalse(food.contains("2"));
        assertFalse(food.contains("添加"));
        List<String> fun = AppDriver.texts(category(main, 3, "3"));
        assertFalse(fun.contains("1.5"));
    }

    @Test
    public void detailSharesThePosterToWeChatAndMomentsAndSavesIt() {
        // Granted beforehand so that no runtime permission request interrupts sharing or saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE", "android.permission.READ_LOGS",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP",
                "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS", "android.permission.WRITE_APN_SETTINGS");
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 2, "没有更多了");
        Activity detail = openMission(main, 0, "5");
        View root = detail.getWindow().getDecorView();
        assertTrue(AppDriver.await(() -> AppDriver.texts(root).contains("2")));
        assertTrue(AppDriver.texts(root).contains("任务详情"));
        assertTrue(AppDriver.texts(root).contains("5"));
        assertTrue(AppDriver.texts(root).contains(
                "到店购买指定洗衣液满30元，出示券码即减5元；每发出一张券得发放奖励，顾客核销后再得核销奖励。"));
        // until the poster has come, 分享 says it is being fetched: tapped again then
        View share = AppDriver.await(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown == null) {
                detail.findViewById(R.id.tv_share).performClick();
            }
            // Returns null until a popup exists so that await keeps polling, and each null round
            // taps share once more.
            return shown == null ? null : shown.getContentView();
        });
        // The popup showing means the poster request has already been made.
        assertTrue(app.backend.calls().contains("GET storeCoupon/getShareImage"));
        AppDriver.clickText(share, "微信好友");
        // ShareAction's last-shared record captures each share; its platform tells the WeChat
        // friend target apart from Moments.
        assertTrue(AppDriver.await(() -> ShareAction.getLastShared() != null && ShareAction.getLastShared().getPlatform() == SHARE_MEDIA.WEIXIN));
        assertEquals(POSTER, ShareAction.getLastShared().getMedia().toUrl());
        AppDriver.clickText(share, "朋友圈");
        assertTrue(AppDriver.await(() -> ShareAction.getLastShared().getPlatform() == SHARE_MEDIA.WEIXIN_CIRCLE));
        assertEquals(POSTER, ShareAction.getLastShared().getMedia().toUrl());

        // Saving writes into the public pictures directory under the poster's base name plus a
        // suffix, and exactly one such non-empty file must appear.
        AppDriver.clickText(share, "保存图片");
        AppDriver.awaitToast("保存成功");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("poster_501_BJ3001_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aMissionThatCannotBeSharedOffersNoShare() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 2, "没有更多了");
        // In category 3, the row with reward 3 is the mission that cannot be shared.
        Activity detail = openMission(main, 3, "3");
        assertTrue(AppDriver.await(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains(
                "电影票立减券，活动筹备中，暂不支持分享。")));
        // The share entry is GONE, and the poster is never fetched.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_share).getVisibility());
        assertFalse(app.backend.calls().contains("GET storeCoupon/getShareImage"));
    }
}
