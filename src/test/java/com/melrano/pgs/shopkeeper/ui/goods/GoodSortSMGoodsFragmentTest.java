/*
 * Walks the category screen reached from the ordering bottom bar: the top list, then a
 * sub-category, then the goods screen that sub-category opens. Item clicks are fired on the
 * ListViews directly by position. The checks read the shown texts, the title, and the back end's
 * recorded calls.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;

import java.util.List;

/** Browsing by category: the bottom bar's 分类, a top category's sub-categories and a sub-category's goods. */
public class GoodSortSMGoodsFragmentTest extends GoodsDriver {
    @Test
    public void aSubCategoryListsItsGoods() {
        Activity ordering = openOrdering(R.id.home_booking);
        ordering.findViewById(R.id.ll_goods_sort).performClick();
        List<String> shown = AppDriver.awaitText(ordering, "碳酸饮料");
        assertTrue(shown.contains("酒水饮料"));
        assertTrue(shown.contains("日用百货"));

        ListView top = ordering.findViewById(R.id.lv_sort_indactor);
        // Position 1 is the second top category. Its sub-categories replace those of the first, so
        // 碳酸饮料 disappears.
        top.performItemClick(null, 1, 1);
        shown = AppDriver.awaitText(ordering, "膨化食品");
        assertTrue(shown.contains("饼干"));
        assertFalse(shown.contains("碳酸饮料"));

        ListView sub = ordering.findViewById(R.id.lv_sort_sub_indactor);
        // Position 1 of the sub list opens a goods screen titled with that sub-category.
        sub.performItemClick(null, 1, 1);
        Activity goods = AppDriver.follow(ordering);
        shown = AppDriver.awaitText(goods, "乐事原味薯片 70g");
        assertTrue(shown.contains("旺旺雪饼 84g"));
        assertFalse(shown.contains("奥利奥夹心饼干 97g"));
        assertEquals("膨化食品", AppDriver.text(goods, R.id.tv_title_name));
        // The goods come from the category request for id 202.
        assertTrue(app.backend.calls().contains("GET sku/catalogchannelskus/202"));
    }
}
