/*
 * Tests the reminder list opened from the home tab's 更多消息: the first page, paging on scroll, and
 * opening one reminder's web page. The list loads its pages through getMessagePageList, and
 * scrolling to the last reminder loads a second page, so two such calls are counted.
 * MyMessageActivityTest's helpers scroll to and tap rows, and AgreementTest's helpers read the
 * loaded URL and the page text.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.AgreementTest;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop-owner reminders, from the home tab's 更多消息: paged, a tap opens the reminder's page. */
@RunWith(RobolectricTestRunner.class)
public class RemindMsgActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theRemindersPageOnAndOpenTheirPages() {
        Activity main = AppDriver.logInAsOwner();
        main.findViewById(R.id.tv_more_msg).performClick();
        Activity reminders = AppDriver.follow(main);
        RecyclerView list = reminders.findViewById(R.id.myRecyclerView);
        assertTrue(AppDriver.await(() -> AppDriver.findText(list, "本周热销商品推荐")) != null);
        // The title text lies outside the list, so the whole window is read.
        assertTrue(AppDriver.texts(reminders.getWindow().getDecorView()).contains("高老板提醒"));
        assertTrue(AppDriver.texts(list).contains("2024-06-21"));

        // The last of the 12 reminders comes with the second page.
        assertTrue(AppDriver.await(() -> MyMessageActivityTest.scrolledTo(list, "月度经营分析已生成")) != null);
        // Exactly two list calls means one per page, with the first page not fetched again.
        assertEquals(2, app.backend.calls().stream().filter("GET getMessagePageList"::equals).count());
        MyMessageActivityTest.tapRow(list, "月度经营分析已生成", R.id.ll_msg_info);
        Activity page = AppDriver.follow(reminders);
        // The tapped reminder opens a web screen titled with the reminder, loading its own page.
        assertEquals("https://www.shop.example/pgs/remind/212.html", AgreementTest.loadedUrl(page));
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("月度经营分析已生成"));
        assertTrue(AgreementTest.page(page).contains("5 月经营分析报告已生成"));
    }
}
