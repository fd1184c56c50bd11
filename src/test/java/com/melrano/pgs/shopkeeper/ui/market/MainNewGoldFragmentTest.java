/*
 * Exercises the gold tab as the owner. The tab's view is found among the activity's support
 * fragments, and its balance and total earned are checked. The turnover list is then narrowed with
 * a type filter popup and moved to an earlier month with the year and month wheels, and finally
 * the filter is reset. Rows are read only from the tab's own recycler view, so texts in the popup
 * are not counted.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.popup;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** The gold tab: the balance, the total earned and the turnover of a month, filtered by type. */
@RunWith(RobolectricTestRunner.class)
public class MainNewGoldFragmentTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The gold tab's own view. */
    public static View tab(Activity main) {
        // Returns null when no MainNewGoldFragment is attached, so callers use it only after the
        // tab has been opened.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainNewGoldFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static List<String> rows(Activity main) {
        return AppDriver.texts(tab(main).findViewById(R.id.myRecyclerView));
    }

    @Test
    public void turnoverShowsTheChosenTypeAndMonth() {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 1, "1345.5");
        assertTrue(AppDriver.await(() -> AppDriver.texts(tab(main)).contains("累计获得: 1645.5")));
        assertTrue(AppDriver.await(() -> AppDriver.scrollTo(tab(main), "+120")) != null);

        // today's rows: a reward of 120 and a write-off reward of 35.5; the filter keeps the second
        tab(main).findViewById(R.id.ll_pick_select).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.findText(popup(), "核销奖励")) != null);
        AppDriver.clickRow(popup(), "核销奖励");
        AppDriver.clickText(popup(), "确定");
        assertTrue(AppDriver.await(() -> !rows(main).contains("+120")));
        assertTrue(rows(main).contains("+35.5"));
        assertTrue(app.backend.calls().contains("GET pointsMall/pointTurnover"));

        // the month of the adjustment of 40 days ago has no write-off reward
        Calendar month = Calendar.getInstance();
        // Forty days back always lands in an earlier month, because no month has more than 31
        // days.
        month.add(Calendar.DAY_OF_MONTH, -40);
        tab(main).findViewById(R.id.ll_this_month).performClick();
        ((WheelView) popup().findViewById(R.id.year)).setCurrentItem(month.get(Calendar.YEAR) - 2019);
        ((WheelView) popup().findViewById(R.id.month)).setCurrentItem(month.get(Calendar.MONTH));
        // The wheels were set just above: the year item is the year minus 2019, so 2019 is item 0,
        // and Calendar.MONTH counts from 0, so January is month item 0.
        AppDriver.clickText(popup(), "确定");
        assertTrue(AppDriver.await(() -> tab(main).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        // %tY-%<tm formats the same calendar twice, as a four-digit year and a two-digit month, to
        // match the chosen month's label.
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains(String.format("%tY-%<tm", month)));

        // without the filter the month shows the adjustment
        tab(main).findViewById(R.id.ll_pick_select).performClick();
        AppDriver.clickText(popup(), "重置");
        assertTrue(AppDriver.await(() -> AppDriver.scrollTo(tab(main), "+1000")) != null);
        assertTrue(rows(main).contains("金币调整"));
        // Today's write-off reward lies outside the chosen month, so it stays hidden even with the
        // filter reset.
        assertFalse(rows(main).contains("+35.5"));
    }
}
