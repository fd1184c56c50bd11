/*
 * Opens the supplier goods search from the ordering screen's search icon and checks three paths. A
 * typed keyword opens a result list and is written to the history kept by SearchGoodsUtil. A
 * scanned barcode opens a result list that can scan again and replace its own contents. An empty
 * keyword is refused, and an unknown code finds nothing and leaves the history empty.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.SearchGoodsUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Searching the supplier's goods from the goods list: hot words, a keyword with its history, a scanned barcode. */
public class GoodsSearchActivityTest extends GoodsDriver {
    /** The goods list's search icon: the search screen once its hot words show. */
    private static Activity openSearch() {
        Activity ordering = openOrdering(R.id.home_booking);
        ordering.findViewById(R.id.lin_two_right).performClick();
        Activity search = AppDriver.follow(ordering);
        AppDriver.awaitText(search, "薯片");
        return search;
    }

    /** Scans the code with the screen's scan icon and hands the scan's result back to the screen: the list it opens. */
    private static Activity scan(Activity from, String code) {
        AppDriver.scan(from, from.findViewById(R.id.search_scan), code);
        // Returns the same screen it was given, so a caller can pass it to AppDriver.follow for
        // the list the scan opened, or keep using a list that scans in place.
        return from;
    }

    @Test
    public void aKeywordListsTheMatchingGoodsAndIsKeptInTheHistory() {
        Activity search = openSearch();
        assertTrue(texts(search).contains("可口可乐"));
        AppDriver.type(search, R.id.search_et, "饼干");
        search.findViewById(R.id.search_submit).performClick();
        Activity results = AppDriver.follow(search);
        List<String> shown = AppDriver.awaitText(results, "奥利奥夹心饼干 97g");
        assertTrue(shown.contains("康师傅3+2苏打夹心饼干 125g"));
        assertFalse(shown.contains("旺旺雪饼 84g"));

        // The history holds just this one keyword, and the search screen behind the results shows
        // it.
        assertEquals(Arrays.asList("饼干"), SearchGoodsUtil.querySearchGoods());
        assertTrue(texts(search).contains("饼干"));
    }

    @Test
    public void aScannedBarcodeListsItsGoodAndTheListScansAgain() {
        Activity search = openSearch();
        Activity results = AppDriver.follow(scan(search, "6920459950180"));
        List<String> shown = AppDriver.awaitText(results, "康师傅冰红茶 500ml*15瓶");
        assertFalse(shown.contains("统一绿茶 500ml*15瓶"));

        // This scan starts from the result list and no new screen is followed, so the list's own
        // rows change: the first good goes, and the new code's good and barcode show.
        scan(results, "6922266446221");
        shown = AppDriver.awaitText(results, "清风原木纯品抽纸 3层130抽*3包");
        assertFalse(shown.contains("康师傅冰红茶 500ml*15瓶"));
        assertTrue(shown.contains("6922266446221"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAnUnknownBarcodeFindsNothing() {
        Activity search = openSearch();
        search.findViewById(R.id.search_submit).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        // The empty submit started no activity.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        Activity results = AppDriver.follow(scan(search, "6900000000999"));
        AppDriver.awaitText(results, "没有相关数据");
        // A scanned code, found or not, is not added to the keyword history.
        assertEquals(Collections.emptyList(), SearchGoodsUtil.querySearchGoods());
    }
}
