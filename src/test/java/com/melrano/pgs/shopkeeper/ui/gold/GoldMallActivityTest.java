/*
 * Drives the app under Robolectric from login to the gold mall, and checks what the mall, its
 * search screen and its redemption records show against the backend's data. openMall chains the
 * order helpers of MyOrderActivityTest (open my orders, confirm the first receipt) and then
 * follows 去购物, so each mall test starts with that receipt already confirmed. row, addToCart and
 * inCart are shared with ShoppingCartActivityTest. row scrolls before it looks up a tile, and
 * addToCart checks the toast each tap raises. inCart reads the LitePal cart table directly, so
 * quantities are checked in storage rather than on screen.
 */
package com.melrano.pgs.shopkeeper.ui.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gold mall, reached from my gold orders' receipt screen (去购物): home, search, redemption records. */
@RunWith(RobolectricTestRunner.class)
public class GoldMallActivityTest {
    /**
     * Each test gets a fresh AppDriver, whose backend records the calls the screens make and holds
     * the data they read.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /** My gold orders (messages, link 1002), confirm a receipt, 去购物: the gold mall with its goods. */
    public static Activity openMall() {
        Activity orders = MyOrderActivityTest.openMyOrders();
        Activity success = MyOrderActivityTest.confirmFirstReceipt(orders);
        success.findViewById(R.id.tv_go_shopping).performClick();
        Activity mall = AppDriver.follow(success);
        assertTrue(mall instanceof GoldMallActivity);
        // The mall counts as loaded only once a goods tile's text appears, because the goods
        // arrive after the screen opens.
        assertTrue(AppDriver.await(() -> AppDriver.findText(mall.getWindow().getDecorView(), "维达抽纸")) != null);
        return mall;
    }

    /** The row (a list's item) showing the text, scrolled to. */
    static View row(Activity screen, String text) {
        // The scroll has to come first: a list binds only rows near the screen, so a tile further
        // down would not be found.
        AppDriver.scrollTo(screen.getWindow().getDecorView(), text);
        return AppDriver.row(screen.getWindow().getDecorView(), text);
    }

    /** Taps the cart icon of the goods' tile. */
    static void addToCart(Activity screen, String goods) {
        row(screen, goods).findViewById(R.id.iv_shopping).performClick();
        // This reads only the latest toast, so it checks this tap's result only if no other toast
        // comes before the assert.
        assertEquals("购物车添加成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives the quantity of a goods id in the local cart table, or 0 when that id has no row;
     * findFirst reads one matching row only.
     */
    public static int inCart(String goodsId) {
        ShoppingCartDB row = LitePal.where("goodsId = ?", goodsId).findFirst(ShoppingCartDB.class);
        return row == null ? 0 : row.getGoodsNum();
    }

    @Test
    public void mallShowsTheShopTheBalanceAndTheGoodsAndSearchKeepsItsHistory() {
        Activity mall = openMall();
        View root = mall.getWindow().getDecorView();
        // The balance comes in a reply of its own, so it is awaited before anything else is read.
        assertTrue(AppDriver.await(() -> AppDriver.texts(root).contains("1345.5金币")));
        // the shop and its owner's phone come in a reply of their own
        List<String> shown = AppDriver.awaitTexts(() -> root, texts -> texts.contains("好邻居便利店(和平路店)") && texts.contains("138****0000"));
        assertTrue(shown.contains("好邻居便利店(和平路店)"));
        assertTrue(shown.contains("138****0000"));
        assertTrue(AppDriver.scrollTo(root, "手机话费充值") != null);
        // findText does not scroll, so this only asserts that no bound view shows this goods.
        assertTrue(AppDriver.findText(root, "电动牙刷") == null);
        assertTrue(app.backend.calls().contains("GET mobileImage/getImageAndArticleByUser"));

        addToCart(mall, "蓝月亮洗衣液");
        addToCart(mall, "蓝月亮洗衣液");
        // The first cart row for id 102 holds 2, so the second tap raised its count.
        assertEquals(2, inCart("102"));

        mall.findViewById(R.id.ll_gold_search).performClick();
        Activity search = AppDriver.follow(mall);
        // a first visit: the field and its search icon, no history yet
        assertTrue(AppDriver.awaitText(search, "暂无搜索记录").contains("请输入关键字"));
        assertTrue(search.findViewById(R.id.iv_search).isShown());
        AppDriver.type(search, R.id.search_et, "洗");
        search.findViewById(R.id.iv_search).performClick();
        List<String> found = AppDriver.awaitText(search, "海飞丝洗发水");
        assertTrue(found.contains("蓝月亮洗衣液"));
        // Searching 洗 lists two matching goods, and the result list takes the place of the
        // history, its clear button and the empty-result text.
        assertFalse(found.contains("维达抽纸") || found.contains("暂无搜索记录") || found.contains("清除") || found.contains("没有搜索到相关商品"));

        search.findViewById(R.id.search_et).performClick();
        View history = search.findViewById(R.id.myRecyclerView);
        // Tapping the field again brings back the history list with the keyword just searched, and
        // the results are hidden.
        assertTrue(AppDriver.await(() -> history.isShown() && AppDriver.texts(history).contains("洗")));
        assertFalse(AppDriver.texts(search.getWindow().getDecorView()).contains("海飞丝洗发水"));

        AppDriver.type(search, R.id.search_et, "咖啡");
        search.findViewById(R.id.iv_search).performClick();
        // A keyword with no match shows the empty-result text, and the history's clear button
        // stays hidden.
        assertFalse(AppDriver.awaitText(search, "没有搜索到相关商品").contains("清除"));
    }

    @Test
    public void redemptionRecordsListTheGoldOrders() {
        Activity mall = openMall();
        mall.findViewById(R.id.tv_record).performClick();
        Activity records = AppDriver.follow(mall);
        View root = records.getWindow().getDecorView();
        // The records come from the backend; the newest order number is awaited first, then its
        // date, its 60 and an older order are read in one pass.
        assertTrue(AppDriver.await(() -> AppDriver.texts(root).contains("订单编号: JB202403050002")));
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.contains("订单日期: 2024-03-05"));
        assertTrue(shown.contains("60"));
        assertTrue(shown.contains("订单编号: JB202403010001"));
    }
}
