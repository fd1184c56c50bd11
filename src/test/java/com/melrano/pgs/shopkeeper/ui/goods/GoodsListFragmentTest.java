/*
 * Checks the supplier goods list behind the home tiles. The tests order a good and read the cart
 * rows and the title badge. They also switch to the gift tab on the new-goods tile, and toggle the
 * price order with ll_make_order. names turns the flat list of shown texts into good names by
 * taking each text that is followed by a price.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Browsing the supplier's goods from the home tiles: the tabs, the price order and ordering into the cart. */
public class GoodsListFragmentTest extends GoodsDriver {
    @Test
    public void orderingTileListsTheGoodsAndAnOrderFillsTheCartAndItsBadge() {
        Activity ordering = openOrdering(R.id.home_booking);
        List<String> shown = AppDriver.awaitText(ordering, "可口可乐 330ml*24罐");
        assertTrue(shown.contains("雪碧 500ml*24瓶"));
        assertTrue(shown.contains("¥52.80/箱"));
        // Gift rows are not part of the main goods tab.
        assertFalse(shown.contains("促销赠品 可口可乐定制开瓶器"));

        AppDriver.clickText(AppDriver.row(ordering.getWindow().getDecorView(), "奥利奥夹心饼干 97g"), "订货");
        // The dialog is found by its stock line, which shows 300 available.
        View dialog = AppDriver.dialog("【可订货量：300袋】");
        ((EditText) dialog.findViewById(R.id.et_number)).setText("2");
        AppDriver.clickText(dialog, "确认");
        // The badge fills in only after the cart is written, so the test waits for it before
        // reading.
        AppDriver.await(() -> ((TextView) ordering.findViewById(R.id.title_num)).getText().length() > 0);

        // The entered 2 is stored as a count of 12, so the number in the dialog is not the stored
        // count as it stands.
        assertEquals(Arrays.asList("5005×12"), cart());
        // The badge counts cart rows, not units: one row gives "1".
        assertEquals("1", AppDriver.text(ordering, R.id.title_num));
    }

    @Test
    public void newGoodsTileShowsOnlyNewGoodsAndTheGiftTabTheGifts() {
        Activity ordering = openOrdering(R.id.home_new_product);
        List<String> shown = AppDriver.awaitText(ordering, "乐事原味薯片 70g");
        assertTrue(shown.contains("农夫山泉饮用天然水 550ml*24瓶"));
        // The new-goods tile leaves out goods that are not new.
        assertFalse(shown.contains("可口可乐 330ml*24罐"));

        ((TabLayout) ordering.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // Tab index 4 holds the gifts, each shown with a reference price.
        shown = AppDriver.awaitText(ordering, "促销赠品 乐事保鲜夹");
        assertTrue(shown.contains("参考价：¥2.00"));
        assertFalse(shown.contains("乐事原味薯片 70g"));
    }

    @Test
    public void priceOrderGoesUpThenDownAndGoodsNotOnSaleCannotBeOrdered() {
        Activity ordering = openOrdering(R.id.home_booking);
        AppDriver.awaitText(ordering, "统一绿茶 500ml*15瓶");
        View waiting = AppDriver.row(ordering.getWindow().getDecorView(), "统一绿茶 500ml*15瓶");
        // The latest dialog is kept so that an unchanged reference proves tapping 待售 opens none.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.clickText(waiting, "待售");
        assertSame(before, ShadowDialog.getLatestDialog());
        // Nothing is written to the cart either.
        assertEquals(Collections.emptyList(), cart());

        // The first tap sorts by price ascending and puts the cheapest good first. The await
        // covers the reload.
        ordering.findViewById(R.id.ll_make_order).performClick();
        AppDriver.await(() -> names(ordering).get(0).equals("舒肤佳香皂 115g"));
        assertEquals(Arrays.asList("舒肤佳香皂 115g", "旺旺雪饼 84g", "康师傅3+2苏打夹心饼干 125g"), names(ordering).subList(0, 3));
        // A second tap reverses the order to descending, with the 52.80 good first.
        ordering.findViewById(R.id.ll_make_order).performClick();
        AppDriver.await(() -> names(ordering).get(0).equals("可口可乐 330ml*24罐"));
        assertEquals(Arrays.asList("可口可乐 330ml*24罐", "雪碧 500ml*24瓶", "康师傅冰红茶 500ml*15瓶"), names(ordering).subList(0, 3));
    }

    /** The names of the goods the list shows, in order. */
    private static List<String> names(Activity ordering) {
        List<String> texts = texts(ordering);
        List<String> names = new ArrayList<>();
        // Stopping at size - 1 keeps texts.get(i + 1) in range, so the last text is never taken as
        // a name.
        for (int i = 0; i + 1 < texts.size(); i++) {
            // A name is any text directly followed by one starting with ¥. For example, ["X",
            // "¥52.80/箱"] gives "X". A text with no price after it is skipped.
            if (texts.get(i + 1).startsWith("¥")) {
                names.add(texts.get(i));
            }
        }
        return names;
    }
}
