/*
 * Covers the home deal tile's three tabs: sales slips, return slips and points changes. Each row
 * opens its detail screen, and the search screen opens from lin_right with a title that matches
 * the current tab. MemberManageTest's await waits until a screen shows a text and returns the
 * texts. Its tapRow taps the row holding a text. pickTime turns the wheel picker to a chosen day
 * and time. scrollThrough collects every text while scrolling a list to its end, for rows that
 * start off screen.
 */
package com.melrano.pgs.shopkeeper.ui.transactional;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.awaitToast;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.type;
import static com.melrano.pgs.shopkeeper.ui.membermanage.MemberManageTest.await;
import static com.melrano.pgs.shopkeeper.ui.membermanage.MemberManageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Home 成交客户: the till's sales and return slips with their search and detail, and the members' points changes. */
@RunWith(RobolectricTestRunner.class)
public class TransactionNumTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Picks a time daysAgo days before today at hour:minute on the search screen's time picker of the field. */
    private static void pickTime(Activity search, int field, int daysAgo, int hour, int minute) {
        // Tapping the field opens the picker as a dialog, which is then the latest dialog shown.
        search.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar want = Calendar.getInstance();
        // want is today minus daysAgo. For example, if today is the 3rd of March and daysAgo is 5,
        // want is the 26th of February, so the month and day wheels come from want and not from
        // today.
        want.add(Calendar.DAY_OF_MONTH, -daysAgo);
        WheelView year = picker.findViewById(R.id.year);
        year.setCurrentItem(Integer.MAX_VALUE);
        // The year wheel is sent to its far end and the index it rests at is read back. That index
        // is then offset by how many years want lies before this year: 0 normally, and -1 when
        // daysAgo crosses New Year.
        year.setCurrentItem(year.getCurrentItem() + want.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(want.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(want.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(minute);
        AppDriver.clickText(picker.getWindow().getDecorView(), "确定");
    }

    /** Every text a user sees scrolling the list from where it is to its end. */
    private static List<String> scrollThrough(RecyclerView list) {
        List<String> seen = new ArrayList<>(AppDriver.texts(list));
        while (list.canScrollVertically(1)) {
            // Each step is half the list's height, so consecutive reads overlap and no row is
            // skipped. The result can hold duplicates, which the callers' contains checks allow.
            list.scrollBy(0, list.getHeight() / 2);
            AppDriver.await(() -> true);
            seen.addAll(AppDriver.texts(list));
        }
        return seen;
    }

    @Test
    public void salesAndReturnSlipsOpenTheirDetail() {
        Activity slips = AppDriver.openHomeTile(R.id.home_deal);
        List<String> shown = await(slips, "XS3001000101");
        assertTrue(shown.contains("15.60"));
        // The slip list has no 添加 entry.
        assertFalse(shown.contains("添加"));
        tapRow(slips, "XS3001000101");
        Activity sale = AppDriver.follow(slips);
        List<String> texts = await(sale, "农夫山泉饮用天然水");
        assertTrue(texts.contains("康师傅红烧牛肉面"));
        // The sale detail shows the amount paid, the member number and the points earned for slip
        // XS3001000101.
        assertEquals("¥ 15.60", text(sale, R.id.tv_pay_type));
        assertEquals("2222", text(sale, R.id.tv_member_num));
        assertEquals("1", text(sale, R.id.tv_integral_acque));

        // The tabs are switched by tapping the indicator's text, not by index.
        AppDriver.clickText(slips.findViewById(R.id.indicator), "退货单");
        tapRow(slips, "TH3001000201");
        Activity slip = AppDriver.follow(slips);
        await(slip, "东北散装大米");
        // The return slip opens the same kind of detail screen, titled 退货单号, with a separate
        // refund amount.
        assertEquals("退货单号", text(slip, R.id.tv_sale_title));
        assertEquals("¥ 32.00", text(slip, R.id.tv_pay_type));
        assertEquals("¥ 30.00", text(slip, R.id.tv_return_money));
        assertEquals("3", text(slip, R.id.tv_integral_acque));
    }

    @Test
    public void slipsAreFoundByOrderCodeOrWithinAtMostSevenDays() {
        Activity slips = AppDriver.openHomeTile(R.id.home_deal);
        await(slips, "XS3001000101");
        slips.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(slips);
        assertEquals("搜索销售流水", text(search, R.id.tv_title_name));
        // Searching "0103" must find XS3001000103 and leave out XS3001000101.
        type(search, R.id.et_search, "0103");
        search.findViewById(R.id.iv_confirm).performClick();
        assertFalse(await(search, "XS3001000103").contains("XS3001000101"));

        // The search text is cleared so that only the time range filters this search.
        type(search, R.id.et_search, "");
        pickTime(search, R.id.et_start_time, 5, 0, 0);
        // The window runs from 00:00 five days ago to 23:59 yesterday, just under five days, which
        // is inside the seven-day limit. Slips 0104 to 0106 fall inside it, and 0102 and 0107 fall
        // outside.
        pickTime(search, R.id.et_end_time, 1, 23, 59);
        search.findViewById(R.id.iv_confirm).performClick();
        await(search, "XS3001000103");
        List<String> texts = scrollThrough(search.findViewById(R.id.fragment_container).findViewById(R.id.myRecyclerView));
        assertTrue(texts.containsAll(Arrays.asList("XS3001000104", "XS3001000105", "XS3001000106")));
        assertFalse(texts.contains("XS3001000102") || texts.contains("XS3001000107"));

        // The start is moved to 00:00 nine days ago while the end stays at 23:59 yesterday. That
        // is about 9 days, over seven, so the search is refused with a toast.
        pickTime(search, R.id.et_start_time, 9, 0, 0);
        search.findViewById(R.id.iv_confirm).performClick();
        awaitToast("最多可查询时间间隔为七天");
    }

    @Test
    public void pointsChangesLeadToOneMembersChangesAndTheirSlip() {
        Activity slips = AppDriver.openHomeTile(R.id.home_deal);
        AppDriver.clickText(slips.findViewById(R.id.indicator), "积分变动");
        List<String> texts = await(slips, "15833334444");
        assertTrue(texts.contains("100.60") && texts.contains("1106"));
        tapRow(slips, "15833334444");
        Activity changes = AppDriver.follow(slips);
        texts = await(changes, "TH3001000201");
        // The member's changes list the return slip with its deduction of 3 points and the
        // member's available points.
        assertTrue(texts.contains(" -3 积分") && texts.contains("退货扣减") && texts.contains("可用积分: 1106"));
        assertFalse(texts.contains("添加"));
        tapRow(changes, "TH3001000201");
        Activity slip = AppDriver.follow(changes);
        await(slip, "东北散装大米");
        assertEquals("退货单号", text(slip, R.id.tv_sale_title));

        // Searching from the points tab opens the search screen with the points title.
        slips.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(slips);
        assertEquals("搜索积分变动", text(search, R.id.tv_title_name));
        type(search, R.id.et_search, "1111");
        search.findViewById(R.id.iv_confirm).performClick();
        // Searching "1111" finds member 13911112222 and must leave out 15833334444.
        assertFalse(await(search, "13911112222").contains("15833334444"));
    }
}
