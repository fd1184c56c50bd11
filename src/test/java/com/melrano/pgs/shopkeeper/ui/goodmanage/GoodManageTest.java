/*
 * Tests the store's goods screen from the home 商品 tile: tabbed lists, search by keyword or scanned
 * code, syncing the area's goods into an empty store, adding and editing a good by its barcode,
 * deleting one that has a promotion, and completing goods that wait for maintenance. tab taps a
 * tab by its label and waits until that tab's fragment view shows texts that pass the check, so
 * each assert reads a settled list. The search and edit screens report back through deliverResult,
 * after which the list reloads and is read again. Backend state is checked through app.stored and
 * app.backend.calls.
 */
package com.melrano.pgs.shopkeeper.ui.goodmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** The store's own goods (home tile 商品): the list, search and scan, syncing the area's goods, adding,
 * editing and deleting a good, and completing the goods to be maintained. A tall screen shows a whole page of goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class GoodManageTest {
    /**
     * The labels are in the order of getMFragments, so TABS[i] and fragment i are one tab.
     */
    private static final String[] TABS = {"全部", "统管", "自营"};
    @Rule
    public final AppDriver app = new AppDriver();

    /** Taps tab 0 全部, 1 统管 or 2 自营 and gives its texts once they pass the check. */
    private static List<String> tab(GoodManageActivity goods, int index, Predicate<List<String>> check) {
        // check decides when the list is settled; a check that a name is gone waits out a reload.
        return AppDriver.tab(goods, TABS[index], () -> goods.getMFragments().get(index).getView(), check);
    }

    private static GoodManageActivity openGoods() {
        GoodManageActivity goods = (GoodManageActivity) AppDriver.openHomeTile(R.id.home_skus);
        // The first page has loaded once this good shows.
        tab(goods, 0, shown -> shown.contains("农夫山泉饮用天然水"));
        return goods;
    }

    /** 添加 → scan: the good's screen for the code, once it has looked the code up. */
    private static Activity scanToAdd(GoodManageActivity goods, String code) {
        Activity add = AppDriver.scanToAdd(goods, code);
        // Waits until the scanned code appears in the code field, so the lookup has filled the
        // screen.
        AppDriver.await(() -> code.contentEquals(((TextView) add.findViewById(R.id.tv_good_code)).getText()));
        return add;
    }

    /** Fills the name, spec, unit and brand of the good's screen. */
    private static void describe(Activity good, String name, String spec, String unit, String brand) {
        AppDriver.type(good, R.id.et_good_name, name);
        AppDriver.type(good, R.id.et_good_spec, spec);
        AppDriver.type(good, R.id.et_good_unit, unit);
        AppDriver.type(good, R.id.et_good_brand, brand);
    }

    @Test
    public void goodsListByTabSearchedByKeywordOrScan() {
        GoodManageActivity goods = openGoods();
        List<String> all = tab(goods, 0, shown -> shown.contains("农夫山泉饮用天然水"));
        assertTrue(all.contains("¥ 2.00"));
        assertFalse("a page holds ten goods", all.contains("手工馒头"));
        List<String> own = tab(goods, 2, shown -> shown.contains("自制卤鸡蛋"));
        assertTrue(own.contains("手工馒头"));
        assertFalse(own.contains("农夫山泉饮用天然水"));
        // The 统管 tab leaves out the store's own goods.
        assertFalse(tab(goods, 1, shown -> shown.contains("可口可乐")).contains("自制卤鸡蛋"));

        goods.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(goods);
        assertEquals("搜索商品", AppDriver.text(search, R.id.tv_title_name));
        AppDriver.type(search, R.id.et_search, "牛奶");
        search.findViewById(R.id.iv_confirm).performClick();
        // The keyword reaches the list as the search screen's result, and the list then holds only
        // matching goods.
        AppDriver.deliverResult(goods, search);
        assertTrue(tab(goods, 0, shown -> !shown.contains("农夫山泉饮用天然水")).contains("伊利纯牛奶"));

        goods.findViewById(R.id.lin_right).performClick();
        search = AppDriver.follow(goods);
        assertTrue("the keyword stays in the history", AppDriver.texts(search.getWindow().getDecorView()).contains("牛奶"));
        // Scanning a barcode on the search screen searches by that code.
        AppDriver.scan(search, search.findViewById(R.id.iv_scan), "6928804011173");
        AppDriver.deliverResult(goods, search);
        assertFalse(tab(goods, 0, shown -> shown.contains("可口可乐")).contains("伊利纯牛奶"));
        // Two search-history rows of type 52 are stored, one after each search.
        assertEquals(2, LitePal.where("search_type = ?", "52").find(SearchHistoryDB.class).size());
    }

    @Test
    public void anEmptyStoreSyncsTheAreasGoods() {
        app.backend.data().getJSONArray("storeSkus").clear();
        GoodManageActivity goods = (GoodManageActivity) AppDriver.openHomeTile(R.id.home_skus);
        // With no store goods the list offers syncing in their place.
        tab(goods, 0, shown -> shown.contains("同步区域商品到店铺"));
        AppDriver.clickText(goods.getMFragments().get(0).getView(), "同步区域商品到店铺");
        List<String> all = tab(goods, 0, shown -> shown.contains("旺旺雪饼"));
        assertTrue(all.contains("农夫山泉饮用天然水"));
        assertFalse(all.contains("同步区域商品到店铺"));
        // Syncing copies three goods into the store, and the synced good with this barcode is
        // stored with itemType 1.
        assertEquals(3, app.backend.data().getJSONArray("storeSkus").size());
        assertEquals(1, app.stored("storeSkus", "primaryBarcode", "6925303721367").getIntValue("itemType"));
    }

    @Test
    public void scannedGoodIsAddedThenEditedAndAGoodOnPromotionDeletedAfterConfirming() {
        GoodManageActivity goods = openGoods();
        Activity add;
        // the stand-in answers one call at a time: while the test holds it, the good's query has no answer
        synchronized (app.backend) {
            add = AppDriver.scanToAdd(goods, "6903244984157");
            List<String> asking = AppDriver.texts(add.getWindow().getDecorView());
            // While the lookup has no answer, neither delete nor save is shown.
            assertFalse(asking.contains("删除") || asking.contains("保存"));
        }
        // Once the lock is released the lookup answers, and save appears.
        AppDriver.await(add.findViewById(R.id.bt_store)::isShown);
        describe(add, "旺仔牛奶", "245ml", "罐", "旺旺");
        AppDriver.type(add, R.id.et_retail_price, "4.50");
        add.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(goods, add);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tab(goods, 2, shown -> shown.contains("旺仔牛奶")).contains("¥ 4.50"));
        // The unit is stored as typed.
        assertEquals("罐", app.stored("storeSkus", "primaryBarcode", "6903244984157").getString("itemUnit"));

        AppDriver.tapRow(goods.getMFragments().get(2).getView(), "旺仔牛奶", R.id.rel_all);
        Activity edit = AppDriver.follow(goods);
        AppDriver.await(() -> "4.50".contentEquals(((TextView) edit.findViewById(R.id.et_retail_price)).getText()));
        AppDriver.type(edit, R.id.et_retail_price, "5.20");
        edit.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(goods, edit);
        // The check waits for the new price, and the old price must then be gone.
        assertFalse(tab(goods, 2, shown -> shown.contains("¥ 5.20")).contains("¥ 4.50"));
        // compareTo ignores scale, so a stored 5.2 would also pass, which equals would reject.
        assertEquals(0, app.stored("storeSkus", "primaryBarcode", "6903244984157").getBigDecimal("retailPrice").compareTo(new java.math.BigDecimal("5.20")));

        AppDriver.tapRow(goods.getMFragments().get(0).getView(), "可口可乐", R.id.rel_all);
        Activity delete = AppDriver.follow(goods);
        // Delete is made visible only once the good has loaded.
        AppDriver.await(() -> delete.findViewById(R.id.bt_delete).getVisibility() == View.VISIBLE);
        delete.findViewById(R.id.bt_delete).performClick();
        View confirm = AppDriver.dialog("该商品有未结束的促销活动，确定删除吗？");
        assertTrue("asked to confirm", confirm != null);
        // The good is still stored while the dialog is open.
        assertTrue("not deleted before confirming", app.stored("storeSkus", "primaryBarcode", "6928804011173") != null);
        AppDriver.clickText(confirm, "确定");
        AppDriver.deliverResult(goods, delete);
        assertEquals("商品删除成功!", ShadowToast.getTextOfLatestToast());
        // Waits until the good has left the list.
        assertFalse(tab(goods, 0, shown -> !shown.contains("可口可乐")).contains("可口可乐"));
        assertEquals(null, app.stored("storeSkus", "primaryBarcode", "6928804011173"));
        // Deleting also removes the good's code from the promotions data.
        assertFalse(app.backend.data().getJSONArray("promotions").toString().contains("6928804011173"));
    }

    @Test
    public void aGoodWithoutNameOrWithAZeroPriceIsNotSaved() {
        GoodManageActivity goods = openGoods();
        Activity add = scanToAdd(goods, "6903244984157");
        add.findViewById(R.id.bt_store).performClick();
        // An empty name is checked before the price.
        assertEquals("商品名称不能为空,请你输入!", ShadowToast.getTextOfLatestToast());
        describe(add, "旺仔牛奶", "245ml", "罐", "旺旺");
        AppDriver.type(add, R.id.et_retail_price, "0.00");
        add.findViewById(R.id.bt_store).performClick();
        assertEquals("零售价不能为0,请你修改!", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends the save call, and nothing is stored.
        assertFalse(app.backend.calls().contains("POST saveSkuMain"));
        assertEquals(null, app.stored("storeSkus", "primaryBarcode", "6903244984157"));
    }

    @Test
    public void aGoodToBeMaintainedIsCompletedAndLeavesThatList() {
        GoodManageActivity goods = openGoods();
        // The red sign shows that goods wait for maintenance.
        AppDriver.await(() -> goods.findViewById(R.id.iv_red_sign).getVisibility() == View.VISIBLE);
        goods.findViewById(R.id.rl_mainte_good).performClick();
        Activity waiting = AppDriver.follow(goods);
        View list = waiting.getWindow().getDecorView();
        assertTrue(AppDriver.awaitTexts(() -> list, shown -> shown.contains("商品条码: 6911988014320")).contains("商品条码: 6954767423579"));
        AppDriver.tapRow(list, "商品条码: 6911988014320", R.id.ll_item);
        Activity edit = AppDriver.follow(waiting);
        AppDriver.await(() -> "9.90".contentEquals(((TextView) edit.findViewById(R.id.et_retail_price)).getText()));
        // Delete stays hidden for a good being maintained.
        assertEquals(View.GONE, edit.findViewById(R.id.bt_delete).getVisibility());
        describe(edit, "德芙丝滑牛奶巧克力", "43g", "块", "德芙");
        edit.findViewById(R.id.bt_store).performClick();
        AppDriver.deliverResult(waiting, edit);
        assertTrue(AppDriver.awaitTexts(() -> list, shown -> !shown.contains("商品条码: 6911988014320")).contains("商品条码: 6954767423579"));
        // Saving sets maintainFlag to 0 through updateWaitMaintainStoreSku, so the good leaves the
        // waiting list and appears among the store's own goods.
        assertEquals(0, app.stored("storeSkus", "primaryBarcode", "6911988014320").getIntValue("maintainFlag"));
        assertTrue(app.backend.calls().contains("POST updateWaitMaintainStoreSku"));
        tab(goods, 2, shown -> shown.contains("德芙丝滑牛奶巧克力"));
    }
}
