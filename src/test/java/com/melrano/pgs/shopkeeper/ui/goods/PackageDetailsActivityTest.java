/*
 * Goes from the home tile 套餐 to a package's details, checks its info and goods tabs, and orders it
 * into the cart as a type 2 row. openSummerPackage checks that the tile lists both packages before
 * following the tap on the first one. The second test shows that the count field refuses 0 and
 * that an empty count orders one package.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The packages: the home tile 套餐 opens their tab, a package shows its info and goods and goes into the cart. */
public class PackageDetailsActivityTest extends GoodsDriver {
    /** From the home tile 套餐 to the details of 夏日畅饮套餐. */
    private static Activity openSummerPackage() {
        Activity ordering = openOrdering(R.id.home_combo);
        List<String> shown = AppDriver.awaitText(ordering, "夏日畅饮套餐");
        assertTrue(shown.contains("休闲零食套餐"));
        assertTrue(shown.contains("178.6"));
        AppDriver.row(ordering.getWindow().getDecorView(), "夏日畅饮套餐").performClick();
        Activity details = AppDriver.follow(ordering);
        AppDriver.awaitText(details, "夏日畅饮套餐");
        return details;
    }

    @Test
    public void aPackageShowsItsInfoAndGoodsAndIsOrderedIntoTheCart() {
        Activity details = openSummerPackage();
        List<String> shown = texts(details);
        // The expected range is built from today, 30 days back to 60 days ahead, so it matches the
        // shown campaign dates whenever the test runs.
        assertTrue(shown.contains("活动时间：" + LocalDate.now().minusDays(30) + "至" + LocalDate.now().plusDays(60)));
        assertTrue(shown.contains("8.9折"));
        assertTrue(shown.contains("可乐与冰红茶各两箱，套餐价更实惠。"));

        ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 lists the package's goods with their counts and the package price of 159.0.
        shown = AppDriver.awaitText(details, "康师傅冰红茶 500ml*15瓶");
        assertTrue(shown.contains("可口可乐 330ml*24罐"));
        assertTrue(shown.contains("数量：2"));
        assertTrue(shown.contains("套餐价：¥159.0"));

        details.findViewById(R.id.tv_order_goods).performClick();
        View dialog = AppDriver.dialog("夏日畅饮套餐");
        ((EditText) dialog.findViewById(R.id.et_number)).setText("2");
        AppDriver.clickText(dialog, "确认");

        // cart() prefixes the row with "package" because its type is 2, and the entered 2 is
        // stored as it stands.
        assertEquals(Arrays.asList("package 9001×2"), cart());
        // The badge shows one cart row.
        assertEquals("1", AppDriver.text(details, R.id.title_num));
    }

    @Test
    public void aCountOfZeroOrdersOnePackage() {
        Activity details = openSummerPackage();
        details.findViewById(R.id.tv_order_goods).performClick();
        View dialog = AppDriver.dialog("确认");
        ((EditText) dialog.findViewById(R.id.et_number)).setText("0");
        // The field drops a typed 0 and stays empty.
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_number)).getText().toString());
        AppDriver.clickText(dialog, "确认");
        // Confirming with the field empty orders one package.
        assertEquals(Arrays.asList("package 9001×1"), cart());
    }
}
