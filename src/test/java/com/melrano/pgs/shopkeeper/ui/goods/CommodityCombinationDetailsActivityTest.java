/*
 * Opens the store's combination packs from the sixth tab of the ordering screen and imports the
 * pack 饮料补货组合 into the cart stored for store 3001. Both tests go through openDrinksPack, which
 * checks which packs the tab lists before following the tap to the pack screen. The first test
 * imports into an empty cart. The second first orders 10 of one good, so the import asks whether
 * to clear the cart; answering with the clearing choice leaves only the pack's four goods.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The combination packs of the store: the 组合包 tab, a pack's goods and importing it into the cart. */
public class CommodityCombinationDetailsActivityTest extends GoodsDriver {
    /** The 组合包 tab of the ordering screen, then the pack 饮料补货组合. */
    private static Activity openDrinksPack(Activity ordering) {
        ((TabLayout) ordering.findViewById(R.id.tab_layout)).getTabAt(5).select();
        List<String> shown = AppDriver.awaitText(ordering, "饮料补货组合");
        assertTrue(shown.contains("零食货架组合"));
        // 日化组合 is not among the packs listed for this store.
        assertFalse(shown.contains("日化组合"));
        AppDriver.row(ordering.getWindow().getDecorView(), "饮料补货组合").findViewById(R.id.ll_all).performClick();
        Activity pack = AppDriver.follow(ordering);
        AppDriver.awaitText(pack, "可口可乐 330ml*24罐");
        return pack;
    }

    @Test
    public void aPackIsImportedIntoTheEmptyCart() {
        Activity pack = openDrinksPack(openOrdering(R.id.home_booking));
        List<String> shown = texts(pack);
        assertTrue(shown.contains("饮料补货组合"));
        // The pack's first good has a count of 2 at 52.80 each, so its lines read 2箱 and 105.60.
        assertTrue(shown.contains("订购数量：2箱"));
        assertTrue(shown.contains("订购金额：¥105.60"));
        assertTrue(shown.contains("金额总计(¥): 246.10"));

        pack.findViewById(R.id.bt_import).performClick();
        AppDriver.clickText(AppDriver.dialog("是否导入该商品组合？"), "确定");

        // The import writes each good of the pack as its own cart row with the pack's count, in
        // this order, for example 5001×2.
        assertEquals(Arrays.asList("5001×2", "5002×1", "5003×1", "5015×2"), cart());
        assertEquals("商品组合导入成功", ShadowToast.getTextOfLatestToast());
        // A successful import closes the pack screen.
        assertTrue(pack.isFinishing());
    }

    @Test
    public void aCartWithGoodsIsClearedFirstWhenTheUserSaysSo() {
        Activity ordering = openOrdering(R.id.home_booking);
        AppDriver.awaitText(ordering, "旺旺雪饼 84g");
        AppDriver.clickText(AppDriver.row(ordering.getWindow().getDecorView(), "旺旺雪饼 84g"), "订货");
        AppDriver.clickDialog("确认");
        // One 订货 confirmed with the dialog's default count gives 10 of 5008.
        assertEquals(Arrays.asList("5008×10"), cart());

        Activity pack = openDrinksPack(ordering);
        pack.findViewById(R.id.bt_import).performClick();
        AppDriver.clickText(AppDriver.dialog("购物车有内容，是否清空后导入？"), "是，清空后导入");

        // The earlier 5008 row is gone, so the cart holds only the pack's goods.
        assertEquals(Arrays.asList("5001×2", "5002×1", "5003×1", "5015×2"), cart());
    }
}
