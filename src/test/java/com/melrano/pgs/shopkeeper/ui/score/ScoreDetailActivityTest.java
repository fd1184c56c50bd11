/*
 * Opens the old points ledger through MyMessageActivityTest's inbox link and then switches its
 * all, spent and earned tabs. Each tab's list fills from a reply that arrives later. changes()
 * therefore polls the list until its first text is the one expected for that tab. Without that
 * check, the test could read rows left over from the previous tab.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The old points ledger, from an inbox message of link 1000: all, earned and spent. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The changes the list shows once the reply for the tab has landed, e.g. "+30". */
    private static List<String> changes(Activity ledger, String first) {
        // Returning null keeps AppDriver.await polling. Once the first text matches, the whole
        // list of texts is returned.
        return AppDriver.await(() -> {
            List<String> texts = AppDriver.texts(ledger.findViewById(R.id.recycleView));
            return texts.size() > 0 && texts.get(0).equals(first) ? texts : null;
        });
    }

    @Test
    public void theLedgerShowsAllEarnedAndSpentPoints() {
        Activity ledger = MyMessageActivityTest.openLink("积分变动提醒");
        assertTrue(ledger instanceof ScoreDetailActivity);
        List<String> all = changes(ledger, "+30");
        // Indexes 0, 2 and 3 are the first row's change, reason and balance. Index 1 is not
        // checked.
        assertEquals(Arrays.asList("+30", "签到奖励", "余额:\t280"), Arrays.asList(all.get(0), all.get(2), all.get(3)));
        assertTrue(all.containsAll(Arrays.asList("+100", "活动奖励", "余额:\t250")));
        // The header balance must match the balance on the newest row, 280.
        assertEquals("280", AppDriver.text(ledger, R.id.tv_score_balance));

        ledger.findViewById(R.id.tv_cost_score).performClick();
        List<String> spent = changes(ledger, "-60");
        assertTrue(spent.containsAll(Arrays.asList("积分兑换：蓝月亮洗衣液", "余额:\t150", "-120")));
        assertTrue(spent.stream().noneMatch(text -> text.startsWith("+")));

        ledger.findViewById(R.id.tv_get_score).performClick();
        List<String> earned = changes(ledger, "+30");
        assertTrue(earned.contains("+100"));
        assertTrue(earned.stream().noneMatch(text -> text.startsWith("-")));
    }
}
