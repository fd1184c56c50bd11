/*
 * Tests the gold mall's cart. It is opened from the mall after goods are added from their tiles,
 * then edits quantities, deletes in an edit mode and checks out to the confirm-order screen.
 * openCart waits until the last named goods can be scrolled to, so it needs at least one name.
 * Cart quantities are checked in the LitePal table through GoldMallActivityTest.inCart, and goods
 * are taken off sale by changing the backend's stored sku.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gold mall's cart: quantities, deleting, checking out, and goods taken off sale. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The mall, the goods put in the cart from their tiles, then 购物车. */
    static Activity openCart(String... goods) {
        Activity mall = GoldMallActivityTest.openMall();
        for (String name : goods) {
            GoldMallActivityTest.addToCart(mall, name);
        }
        mall.findViewById(R.id.tv_shopping_cart).performClick();
        Activity cart = AppDriver.follow(mall);
        assertTrue(AppDriver.await(() -> AppDriver.scrollTo(cart.getWindow().getDecorView(), goods[goods.length - 1])) != null);
        return cart;
    }

    /**
     * Toggles the goods' checkbox, so a second call unselects it.
     */
    static void select(Activity screen, String goods) {
        GoldMallActivityTest.row(screen, goods).findViewById(R.id.cb_selected).performClick();
    }

    @Test
    public void cartDeletesChangesQuantitiesAndChecksOut() {
        Activity cart = openCart("维达抽纸", "蓝月亮洗衣液");
        // tv_right switches into edit mode, where tv_go_pay deletes the selected goods instead of
        // checking out.
        cart.findViewById(R.id.tv_right).performClick();
        select(cart, "维达抽纸");
        cart.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("选择商品删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GoldMallActivityTest.inCart("101"));
        assertTrue(AppDriver.await(() -> AppDriver.findText(cart.getWindow().getDecorView(), "维达抽纸") == null));

        // A second tap on tv_right leaves edit mode, so tv_go_pay checks out again.
        cart.findViewById(R.id.tv_right).performClick();
        GoldMallActivityTest.row(cart, "蓝月亮洗衣液").findViewById(R.id.ic_plus).performClick();
        assertEquals(2, GoldMallActivityTest.inCart("102"));
        // The plus raises the stored quantity from 1 to 2, and the points total shows 90.
        assertTrue(AppDriver.texts(cart.findViewById(R.id.tv_point_num)).contains("90"));
        cart.findViewById(R.id.tv_go_pay).performClick();
        Activity confirm = AppDriver.follow(cart);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        // The confirm-order screen shows the same 90 once it has loaded.
        assertTrue(AppDriver.await(() -> AppDriver.texts(confirm.findViewById(R.id.tv_goods_points)).contains("90")));
        assertTrue(AppDriver.scrollTo(confirm.getWindow().getDecorView(), "蓝月亮洗衣液") != null);
    }

    @Test
    public void goodsTakenOffSaleLeaveTheCartAndNothingSelectedIsNotCheckedOut() {
        Activity mall = GoldMallActivityTest.openMall();
        GoldMallActivityTest.addToCart(mall, "维达抽纸");
        GoldMallActivityTest.addToCart(mall, "蓝月亮洗衣液");
        // Setting skuStatus 0 on sku 101 in the backend takes that goods off sale after it was put
        // in the cart.
        app.stored("mallSkus", "pointSkuId", 101).put("skuStatus", 0);
        mall.findViewById(R.id.tv_shopping_cart).performClick();
        Activity cart = AppDriver.follow(mall);
        assertTrue(AppDriver.await(() -> AppDriver.findText(cart.getWindow().getDecorView(), "蓝月亮洗衣液")) != null);
        List<String> shown = AppDriver.texts(cart.findViewById(R.id.myRecyclerView));
        assertFalse(shown.contains("维达抽纸"));
        // Opening the cart drops the off-sale goods from the list and from the local table.
        assertEquals(0, GoldMallActivityTest.inCart("101"));

        cart.findViewById(R.id.tv_go_pay).performClick();
        // Nothing is selected when the cart opens, so checkout is refused with a toast.
        assertEquals("请选择需要结算的商品!", ShadowToast.getTextOfLatestToast());
    }
}
