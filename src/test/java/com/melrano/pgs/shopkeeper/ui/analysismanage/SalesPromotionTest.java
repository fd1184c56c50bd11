/*
 * Checks the promotion list and its add, edit and search screens by driving them through
 * Robolectric on a tall screen. Each test opens the list from the home tile and waits for tab 0 to
 * fill. tab reads one tab's fragment view through AppDriver until a condition on its texts holds,
 * because replies land asynchronously, and pick turns the picker wheels to a Calendar built by
 * day. Screens started from the list hand back their result through AppDriver.deliverResult, after
 * which the list is read again to see the change, and app.stored reads what the backend kept.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/** The promotions (home tile 促销): the three tabs by date, search by keyword and time, and adding or editing
 * a promotion with the app's own checks. A tall screen shows whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SalesPromotionTest {
    /**
     * tab uses one index for both the title here and the fragment from getMFragments, so this
     * order must follow the fragments' order.
     */
    private static final String[] TABS = {"未开始", "促销中", "历史"};
    @Rule
    public final AppDriver app = new AppDriver();

    /** Taps tab 0 未开始, 1 促销中 or 2 历史 and gives its texts once they pass the check. */
    private static List<String> tab(SalesPromotionActivity promotions, int index, Predicate<List<String>> check) {
        // The view is read through a supplier on every check, since the fragment's view may not
        // exist yet when the tab is tapped.
        return AppDriver.tab(promotions, TABS[index], () -> promotions.getMFragments().get(index).getView(), check);
    }

    private static SalesPromotionActivity openPromotions() {
        SalesPromotionActivity promotions = (SalesPromotionActivity) AppDriver.openHomeTile(R.id.home_promotion);
        // Tab 0 showing 伊利纯牛奶 marks the first list reply as arrived.
        tab(promotions, 0, shown -> shown.contains("伊利纯牛奶"));
        return promotions;
    }

    /** A day from today at this hour. */
    private static Calendar day(int days, int hour) {
        // Keeps today's seconds and milliseconds and sets only the hour and minute, so times are
        // compared to the minute; for example day(-1, 9) is yesterday at 09:00.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time;
    }

    /** Taps the time field, turns the picker's wheels to the time and confirms. */
    private static void pick(Activity screen, int field, Calendar time) {
        screen.findViewById(field).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = picker.findViewById(R.id.year);
        // Moves the year wheel by the years between the target and now, counted from the item it
        // shows, so it relies on the wheel opening at the current year; the other wheels take
        // Calendar's values as indexes, the month zero-based and the day less one, so 5 March is
        // month 2, day 4.
        year.setCurrentItem(year.getCurrentItem() + time.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(time.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(time.get(Calendar.MINUTE));
        // Confirming writes the time to the field, where the screen's own checks may still refuse
        // it and clear it again.
        AppDriver.clickText(picker, "确定");
    }

    /** Scans the code from 添加 and waits for the promotion screen it opens. */
    private static Activity scanToAdd(SalesPromotionActivity promotions, String code) {
        Activity add = AppDriver.scanToAdd(promotions, code);
        // The good's name fills in once the scanned code has been looked up, which marks the
        // screen as ready.
        AppDriver.await(() -> ((TextView) add.findViewById(R.id.et_good_name)).length() > 0);
        return add;
    }

    @Test
    public void promotionsAreSortedByDateIntoTabsAndSearchedByKeywordOrTime() {
        SalesPromotionActivity promotions = openPromotions();
        // Tab 0 lists promotions not yet started, with their promotion price such as ¥ 2.99; tab 1
        // holds the running ones and tab 2 the past ones.
        List<String> coming = tab(promotions, 0, shown -> shown.contains("奥利奥夹心饼干"));
        assertTrue(coming.contains("¥ 2.99"));
        assertFalse(coming.contains("康师傅红烧牛肉面"));
        assertTrue(tab(promotions, 1, shown -> shown.contains("康师傅红烧牛肉面")).contains("可口可乐"));
        assertFalse(tab(promotions, 2, shown -> shown.contains("农夫山泉饮用天然水")).contains("伊利纯牛奶"));

        promotions.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(promotions);
        // A keyword search narrows every tab: tab 1 loses 康师傅红烧牛肉面 but keeps 可口可乐, and tab 0 loses
        // both its goods.
        AppDriver.type(search, R.id.et_search, "可乐");
        search.findViewById(R.id.iv_confirm).performClick();
        // The search screen's result goes back to the list, which reloads with the new criteria.
        AppDriver.deliverResult(promotions, search);
        assertTrue(tab(promotions, 1, shown -> !shown.contains("康师傅红烧牛肉面")).contains("可口可乐"));
        assertFalse(tab(promotions, 0, shown -> !shown.contains("伊利纯牛奶")).contains("奥利奥夹心饼干"));

        promotions.findViewById(R.id.lin_right).performClick();
        search = AppDriver.follow(promotions);
        // From 15 days ago to yesterday, both at 09:00.
        pick(search, R.id.et_start_time, day(-15, 9));
        pick(search, R.id.et_end_time, day(-1, 9));
        search.findViewById(R.id.iv_confirm).performClick();
        AppDriver.deliverResult(promotions, search);
        // the history keeps its former rows until the reply to the time search lands
        tab(promotions, 2, shown -> shown.contains("农夫山泉饮用天然水") && !shown.contains("双汇王中王火腿肠"));
        // The time search replaces the keyword, so tab 1 shows 康师傅红烧牛肉面 again.
        assertTrue(tab(promotions, 1, shown -> shown.contains("康师傅红烧牛肉面")).contains("可口可乐"));
    }

    @Test
    public void aSearchNeedsAKeywordOrAnOrderedTimeRange() {
        SalesPromotionActivity promotions = openPromotions();
        promotions.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(promotions);
        // Neither a keyword nor times: refused with a toast.
        search.findViewById(R.id.iv_confirm).performClick();
        assertEquals("请你选择查询的关键字或详细的开始结束时间", ShadowToast.getTextOfLatestToast());
        pick(search, R.id.et_start_time, day(-2, 9));
        // A start two days ago after an end three days ago is refused, and the screen stays open.
        pick(search, R.id.et_end_time, day(-3, 9));
        search.findViewById(R.id.iv_confirm).performClick();
        assertEquals("开始时间不能大于结束时间,请你修改", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void aScannedGoodGetsAPromotionWhichIsThenEdited() {
        SalesPromotionActivity promotions = openPromotions();
        Activity add = scanToAdd(promotions, "6920459905012");
        assertEquals("统一老坛酸菜牛肉面", AppDriver.text(add, R.id.et_good_name));
        // 20 units at 3.60 from tomorrow 09:00 to three days on at 21:00, so the promotion lands
        // in tab 0.
        AppDriver.type(add, R.id.et_sale_price, "3.60");
        AppDriver.type(add, R.id.et_sale_all_num, "20");
        pick(add, R.id.et_start_time, day(1, 9));
        pick(add, R.id.et_end_time, day(3, 21));
        add.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(promotions, add);
        assertTrue(tab(promotions, 0, shown -> shown.contains("统一老坛酸菜牛肉面")).contains("¥ 3.60"));
        JSONObject saved = app.stored("promotions", "skuBarcode", "6920459905012");
        assertEquals(20, saved.getIntValue("totalCount"));
        // Compared in whole minutes, since day keeps today's seconds.
        assertEquals(day(1, 9).getTimeInMillis() / 60000, saved.getLongValue("startTime") / 60000);

        // Tapping the row opens the same form prefilled, so the test waits for the stored 3.60
        // before typing over it.
        AppDriver.tapRow(promotions.getMFragments().get(0).getView(), "统一老坛酸菜牛肉面", R.id.ll_item);
        Activity edit = AppDriver.follow(promotions);
        AppDriver.await(() -> "3.60".contentEquals(((TextView) edit.findViewById(R.id.et_sale_price)).getText()));
        AppDriver.type(edit, R.id.et_sale_price, "3.40");
        edit.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(promotions, edit);
        // The edit replaces the 3.60 row rather than adding a second one.
        assertFalse(tab(promotions, 0, shown -> shown.contains("¥ 3.40")).contains("¥ 3.60"));
        // compareTo ignores scale, so a stored 3.4 also matches 3.40.
        assertEquals(0, app.stored("promotions", "skuBarcode", "6920459905012").getBigDecimal("promotionPrice").compareTo(new BigDecimal("3.40")));
    }

    @Test
    public void aGoodWithoutPromotionsIsNotHeldToThePeriodsOfTheGoodScannedBefore() {
        SalesPromotionActivity promotions = openPromotions();
        // 可口可乐 is on promotion from 3 days ago to 4 days on; its screen is left without saving
        Activity first = scanToAdd(promotions, "6928804011173");
        // Leaves the screen without saving; its result still goes back to the list.
        first.findViewById(R.id.tv_black_left).performClick();
        AppDriver.deliverResult(promotions, first);

        // the noodles have no promotion ("查询结果为空"), so days 1 to 3 are free for them
        Activity add = scanToAdd(promotions, "6920459905012");
        AppDriver.type(add, R.id.et_sale_price, "3.60");
        AppDriver.type(add, R.id.et_sale_all_num, "20");
        pick(add, R.id.et_start_time, day(1, 9));
        pick(add, R.id.et_end_time, day(3, 21));
        // The start time is kept, so the pick was not refused as overlapping 可口可乐's period.
        assertFalse(AppDriver.text(add, R.id.et_start_time).isEmpty());
        add.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(promotions, add);
        // The save went through: the stored promotion holds its 20 units.
        assertEquals(20, app.stored("promotions", "skuBarcode", "6920459905012").getIntValue("totalCount"));
    }

    @Test
    public void anOverlappingTimeOrAPriceAboveRetailIsRefusedBeforeSaving() {
        SalesPromotionActivity promotions = openPromotions();
        Activity add = scanToAdd(promotions, "6928804011173");
        AppDriver.type(add, R.id.et_sale_price, "3.50");
        AppDriver.type(add, R.id.et_sale_all_num, "10");
        // Saving without a start time is caught first.
        add.findViewById(R.id.bt_store).performClick();
        assertEquals("请选择促销开始时间", ShadowToast.getTextOfLatestToast());
        // 可口可乐's promotion already covers tomorrow, so this start is refused at once and the field
        // is cleared.
        pick(add, R.id.et_start_time, day(1, 9));
        assertEquals("选择的时间是重复的时间值!", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDriver.text(add, R.id.et_start_time));
        // Days 5 and 6 lie after that period, so they pass.
        pick(add, R.id.et_start_time, day(5, 9));
        pick(add, R.id.et_end_time, day(6, 21));
        add.findViewById(R.id.bt_store).performClick();
        // A price above the retail price is refused, and the backend never received the save
        // request.
        assertEquals("促销价格不能超过原价,请你修改", ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.calls().contains("POST SkuPsell/setSkuPsell"));
    }
}
