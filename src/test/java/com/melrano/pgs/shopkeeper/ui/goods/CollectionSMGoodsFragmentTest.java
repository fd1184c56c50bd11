/*
 * Drives the ordering screen's favourites tab through GoodsDriver's helpers and AppDriver. The
 * first test adds a good from its details screen and checks that the tab lists it beside the two
 * favourites already in the back end's data. It then enters edit mode, selects two rows, removes
 * them and reads the stored favourites back. The second test shows that removing with nothing
 * selected is refused without any request, and that 完成 leaves edit mode.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The favourites: the bottom bar's 收藏 lists what the details stored; several are selected and removed. */
public class CollectionSMGoodsFragmentTest extends GoodsDriver {
    @Test
    public void favouritesListWhatTheDetailsKeptAndSelectedOnesAreRemoved() {
        // Favourites are added from the details screen, so the test opens it from the goods list
        // and waits until the toggle reads 已收藏.
        Activity ordering = openOrdering(R.id.home_booking);
        Activity details = GoodsDetailsSalesmanActivityTest.openDetails(ordering, "雪碧 500ml*24瓶");
        details.findViewById(R.id.rb_collection).performClick();
        AppDriver.awaitText(details, "已收藏");
        // Finishing the details brings the ordering screen back before its bottom bar is tapped.
        details.finish();

        ordering.findViewById(R.id.ll_goods_collection).performClick();
        // The list must show the newly added good together with the two favourites held before.
        List<String> shown = AppDriver.awaitText(ordering, "雪碧 500ml*24瓶");
        assertTrue(shown.contains("康师傅冰红茶 500ml*15瓶"));
        assertTrue(shown.contains("乐事原味薯片 70g"));
        // Outside edit mode, neither the 取消 label nor the selection count is on screen.
        assertFalse(shown.contains("取消") || shown.contains("已选择了 0 件商品"));

        // shown() picks the visible lin_right, because hidden tabs hold views with the same id.
        // Tapping it enters edit mode.
        shown(ordering.getWindow().getDecorView(), R.id.lin_right).performClick();
        AppDriver.row(ordering.getWindow().getDecorView(), "康师傅冰红茶 500ml*15瓶").findViewById(R.id.ll_all).performClick();
        AppDriver.row(ordering.getWindow().getDecorView(), "雪碧 500ml*24瓶").findViewById(R.id.ll_all).performClick();
        // Each tap on a row's ll_all toggles that row's selection, so one tap on each of two rows
        // gives a count of 2.
        assertTrue(texts(ordering).contains("已选择了 2 件商品"));
        ordering.findViewById(R.id.bt_cancel_collect).performClick();

        // The supplier yields null while the removed good is still listed and the screen's texts
        // once it is gone, so the asserts below read the reloaded list.
        shown = AppDriver.await(() -> texts(ordering).contains("雪碧 500ml*24瓶") ? null : texts(ordering));
        assertTrue(shown.contains("乐事原味薯片 70g"));
        assertFalse(shown.contains("康师傅冰红茶 500ml*15瓶"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Of the three favourites only 5007 is left in the back end's data, matching the one row
        // still shown.
        assertEquals(Arrays.asList("5007"), GoodsDetailsSalesmanActivityTest.favourites(app));
    }

    @Test
    public void removingWithNothingSelectedIsRefused() {
        Activity ordering = openOrdering(R.id.home_booking);
        ordering.findViewById(R.id.ll_goods_collection).performClick();
        AppDriver.awaitText(ordering, "乐事原味薯片 70g");
        shown(ordering.getWindow().getDecorView(), R.id.lin_right).performClick();
        // Edit mode starts with nothing selected.
        assertTrue(texts(ordering).contains("已选择了 0 件商品"));
        ordering.findViewById(R.id.bt_cancel_collect).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request: no delete call for store 3001 is recorded.
        assertFalse(app.backend.calls().contains("POST store/3001/favoriate/delete"));
        AppDriver.tapText(shown(ordering.getWindow().getDecorView(), R.id.lin_right), "完成");
        // 完成 leaves edit mode, which hides the count and 取消 again.
        assertFalse(texts(ordering).contains("已选择了 0 件商品") || texts(ordering).contains("取消"));
    }
}
