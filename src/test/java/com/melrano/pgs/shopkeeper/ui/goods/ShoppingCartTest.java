/*
 * Drives the supplier cart. Each test fills it directly through ShoppingCartUtil for store 3001,
 * then opens it from the goods screen's cart icon. The tests change quantities, selection or rows
 * on the cart screen and check the screen, the stored rows and the back end's data. submit goes
 * through the warehouse picker to the bill page, and AppDriver.deliverResult hands each finished
 * screen's result back to the screen below it. The goods field keeps the goods screen under the
 * cart, whose badge and new intents the later checks use.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The supplier cart: its rows at today's prices, quantities, selection, deletion, clearing, the remark, and submitting an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShoppingCartTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * The goods screen that cart() opened, kept so that checks can read its title badge and hand
     * it the intent the cart starts.
     */
    private Activity goods;

    /** Login, home 订货, then the goods screen's cart icon: the cart, once it shows the text. */
    private Activity cart(String expected) {
        // Each call opens a fresh goods screen and overwrites goods, so the field always refers to
        // the latest one.
        goods = AppDriver.openHomeTile(R.id.home_booking);
        goods.findViewById(R.id.lin_right).performClick();
        Activity cart = AppDriver.follow(goods);
        // The expected text doubles as the sign that the cart has loaded its rows and prices.
        assertNotNull(AppDriver.awaitText(cart, expected));
        return cart;
    }

    private static String texts(Activity activity) {
        // Joining the texts with List.toString lets contains match a substring of any shown text,
        // unlike the List form used elsewhere.
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void cartShowsTodaysPricesAndFollowsQuantitySelectionAndDeletion() {
        // The arguments are store, channelSkuId, count and type. Type 1 is a good and type 2 a
        // package, as GoodsDriver.cart() renders them.
        ShoppingCartUtil.insertOrReplace("3001", "5001", 2, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5005", 12, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5004", 1, 1);
        // The stored price changes after the row was inserted, which proves the cart asks for
        // today's price: 2 × 50.00 gives the 100.00 subtotal.
        app.stored("channelSkus", "channelSkuId", "5001").put("stockoutPrice", "50.00");
        Activity cart = cart("小计: \u00a5 100.00");
        List<String> shown = AppDriver.texts(cart.getWindow().getDecorView());
        assertTrue(shown.contains("¥50.00/箱"));
        assertTrue(shown.contains("小计: \u00a5 62.40"));
        assertTrue(shown.contains("商品已下架，不能购买。"));
        // 100.00 + 62.40 (12 × 5.20) = 162.40, and the off-shelf row adds nothing.
        assertTrue(shown.contains("¥162.40"));
        // Only the two sellable rows count as selected; the off-shelf one is left out.
        assertEquals("2", AppDriver.text(cart, R.id.tv_selected_count));

        AppDriver.row(cart.getWindow().getDecorView(), "可口可乐 330ml*24罐").findViewById(R.id.tv_order_count).performClick();
        // Tapping the count opens the quantity dialog, found by its stock line of 120.
        View dialog = AppDriver.dialog("【可订货量：120箱】");
        ((EditText) dialog.findViewById(R.id.et_number)).setText("3");
        AppDriver.clickText(dialog, "确认");
        // 3 × 50.00 = 150.00.
        assertNotNull(AppDriver.awaitText(cart, "小计: \u00a5 150.00"));
        assertEquals(3, ShoppingCartUtil.queryOrderRequireCount("3001", "5001", 1));

        AppDriver.row(cart.getWindow().getDecorView(), "奥利奥夹心饼干 97g").findViewById(R.id.cb_selected).performClick();
        // Unchecking the second good leaves only 150.00 in the total, and the stored select count
        // drops to 1.
        assertNotNull(AppDriver.awaitText(cart, "¥150.00"));
        assertEquals(1, ShoppingCartUtil.queryShoppingCartSelectCount("3001"));

        ListView list = cart.findViewById(R.id.lv_refresh);
        View oreo = AppDriver.row(cart.getWindow().getDecorView(), "奥利奥夹心饼干 97g");
        // The long press is fired through the list's listener with the row's real position and id,
        // as the ListView would pass them.
        int position = list.getPositionForView(oreo);
        list.getOnItemLongClickListener().onItemLongClick(list, oreo, position, list.getItemIdAtPosition(position));
        AppDriver.clickText(AppDriver.dialog("确认要删除此商品吗?"), "确认");
        // Deletion reloads the list, so the row's text disappearing marks the end of it.
        AppDriver.await(() -> AppDriver.findText(cart.getWindow().getDecorView(), "奥利奥夹心饼干 97g") == null);
        // A deleted row reads back a count of 0.
        assertEquals(0, ShoppingCartUtil.queryOrderRequireCount("3001", "5005", 1));
        assertEquals(2, ShoppingCartUtil.queryShoppingCartCount("3001"));
        // The goods screen's badge follows the cart: two rows remain, 5001 and 5004.
        assertEquals("2", AppDriver.text(goods, R.id.title_num));
        // The cart priced its rows through this request.
        assertTrue(app.backend.calls().contains("POST sku/channelskusofsalecartNew"));
    }

    @Test
    public void deletingACheckedRowTakesItsAmountOffTheTotal() {
        ShoppingCartUtil.insertOrReplace("3001", "5001", 2, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5005", 12, 1);
        // 2 × 52.80 = 105.60, plus 62.40, makes 168.00.
        Activity cart = cart("¥168.00");

        ListView list = cart.findViewById(R.id.lv_refresh);
        View cola = AppDriver.row(cart.getWindow().getDecorView(), "可口可乐 330ml*24罐");
        int position = list.getPositionForView(cola);
        list.getOnItemLongClickListener().onItemLongClick(list, cola, position, list.getItemIdAtPosition(position));
        // left by the back key, the dialog comes again at the next long press
        AppDriver.dialog("确认要删除此商品吗?");
        ShadowDialog.getLatestDialog().onBackPressed();
        // No dialog may still be showing when the second long press comes.
        AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.getOnItemLongClickListener().onItemLongClick(list, cola, position, list.getItemIdAtPosition(position));
        AppDriver.clickText(AppDriver.dialog("确认要删除此商品吗?"), "确认");
        AppDriver.await(() -> AppDriver.findText(cart.getWindow().getDecorView(), "可口可乐 330ml*24罐") == null);
        // Deleting the checked first row takes off 105.60 and leaves 62.40.
        assertEquals("¥62.40", AppDriver.text(cart, R.id.tv_should_pay_money));
    }

    @Test
    public void confirmingAPacksCountUneditedKeepsTheCountAndItsTotal() {
        ShoppingCartUtil.insertOrReplace("3001", "9001", 3, 2);
        // Type 2 stores a package: 3 of 9001 at 159.00 each makes 477.00.
        Activity cart = cart("小计: \u00a5 477.00");

        AppDriver.row(cart.getWindow().getDecorView(), "夏日畅饮套餐").findViewById(R.id.tv_order_count).performClick();
        View dialog = AppDriver.dialog("夏日畅饮套餐");
        // The dialog opens at the stored count with the matching total.
        assertEquals("3", ((EditText) dialog.findViewById(R.id.et_number)).getText().toString());
        assertEquals("¥477.00", ((TextView) dialog.findViewById(R.id.tv_all)).getText().toString());
        AppDriver.clickText(dialog, "确认");
        // Confirming without an edit keeps 3 rather than any default.
        assertEquals(3, ShoppingCartUtil.queryOrderRequireCount("3001", "9001", 2));
        assertTrue(AppDriver.awaitText(cart, "小计: \u00a5 477.00").contains("¥477.00"));
    }

    @Test
    public void clearingEmptiesTheCartAndARemarkNeedsGoods() {
        ShoppingCartUtil.insertOrReplace("3001", "5002", 1, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5003", 2, 1);
        Activity cart = cart("雪碧 500ml*24瓶");
        cart.findViewById(R.id.lin_right).performClick();
        // The cart's menu is the popup opened from lin_right.
        AppDriver.clickRow(AppDriver.popup(), "清空购物车");
        AppDriver.clickText(AppDriver.dialog("确认要清空购物车吗？"), "确认");
        assertNotNull(AppDriver.awaitText(cart, "购物车还是空的"));
        // Both rows are removed from the store.
        assertEquals(0, ShoppingCartUtil.queryShoppingCartCount("3001"));
        assertFalse(texts(cart).contains("雪碧 500ml*24瓶"));

        cart.findViewById(R.id.tv_remark).performClick();
        // With an empty cart, the remark dialog does not open and a toast asks for goods first.
        assertEquals("请先往购物车添加商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackImportedThroughTheCartMenuShowsInTheCart() {
        Activity cart = cart("购物车还是空的");
        cart.findViewById(R.id.lin_right).performClick();
        AppDriver.clickRow(AppDriver.popup(), "导入商品组合");
        // The import menu starts a list of packs, and the chosen pack then opens its own screen.
        Activity packs = AppDriver.follow(cart);
        assertNotNull(AppDriver.awaitText(packs, "饮料补货组合"));
        AppDriver.clickRow(packs.getWindow().getDecorView(), "饮料补货组合");
        Activity pack = AppDriver.follow(packs);
        assertNotNull(AppDriver.awaitText(pack, "可口可乐 330ml*24罐"));
        pack.findViewById(R.id.bt_import).performClick();
        AppDriver.clickText(AppDriver.dialog("是否导入该商品组合？"), "确定");
        // Results go down the chain step by step: the pack screen's result to the pack list, then
        // the pack list's result to the cart, which then reloads.
        AppDriver.deliverResult(packs, pack);
        AppDriver.deliverResult(cart, packs);

        // These are the same four rows that an import from the ordering screen writes.
        assertEquals(Arrays.asList("5001×2", "5002×1", "5003×1", "5015×2"), GoodsDriver.cart());
        List<String> shown = AppDriver.awaitText(cart, "农夫山泉饮用天然水 550ml*24瓶");
        assertTrue(shown.contains("可口可乐 330ml*24罐"));
        assertTrue(shown.contains("康师傅冰红茶 500ml*15瓶"));
    }

    /** Cart 确定, the warehouse picker (its 确定 needs a choice), then the bill page. */
    private Activity submit(Activity cart, String warehouse) {
        // Idling the main looper runs pending work, so the submit sees the loaded cart.
        shadowOf(Looper.getMainLooper()).idle();
        cart.findViewById(R.id.bt_submit).performClick();
        Activity picker = AppDriver.follow(cart);
        assertNotNull(AppDriver.awaitText(picker, "东城和平里二级仓"));
        picker.findViewById(R.id.tv_submit).performClick();
        // The picker refuses to submit without a choice.
        assertEquals("请先选择二级仓", ShadowToast.getTextOfLatestToast());
        View item = AppDriver.findText(picker.getWindow().getDecorView(), warehouse);
        ((View) item.getParent()).performClick();
        picker.findViewById(R.id.tv_submit).performClick();
        // The picker's result reaches the cart, which then starts the bill page that follow
        // returns.
        AppDriver.deliverResult(cart, picker);
        return AppDriver.follow(cart);
    }

    @Test
    public void submittingOrdersTheSelectedGoodsThroughTheChosenWarehouseAndShowsTheOrder() {
        ShoppingCartUtil.insertOrReplace("3001", "5001", 2, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5003", 1, 1);
        ShoppingCartUtil.insertOrReplace("3001", "9001", 1, 2);
        ShoppingCartUtil.insertOrReplace("3001", "9003", 1, 2);
        Activity cart = cart("夏日畅饮套餐");
        // 9003 shows as an invalid package, so it is not ordered and stays in the cart.
        assertTrue(texts(cart).contains("套餐已失效，不能购买。"));
        cart.findViewById(R.id.tv_remark).performClick();
        View remark = AppDriver.dialog("订货备注");
        ((EditText) remark.findViewById(R.id.et_phone)).setText("请下午送货");
        AppDriver.clickText(remark, "确定");

        Activity bill = submit(cart, "朝阳三里屯二级仓");
        // 105.60 (2 × 52.80) + 36.50 + 159.00 = 301.10, over three items: two goods and one
        // package.
        List<String> shown = AppDriver.awaitText(bill, "合计：¥301.10");
        assertTrue(shown.contains("共3品"));
        assertTrue(shown.contains("二级仓名称：朝阳三里屯二级仓"));
        bill.findViewById(R.id.bt_be_sure_generate_bills).performClick();
        AppDriver.clickText(AppDriver.dialog("生成订单成功"), "查看订单");
        AppDriver.deliverResult(cart, bill);

        // supplierOrders holds nine orders before the submit, so the new one sits at index 9.
        JSONObject order = app.backend.data().getJSONArray("supplierOrders").getJSONObject(9);
        // The chosen warehouse is stored by its code.
        assertEquals("EJC-BJ-02", order.getString("storageSecondaryCode"));
        assertEquals("请下午送货", order.getString("orderRemark"));
        assertEquals(2, order.getJSONArray("skus").size());
        // The first sku is 5001, with its count of 2.
        assertEquals(2, order.getJSONArray("skus").getJSONObject(0).getIntValue("count"));
        assertEquals("5003", order.getJSONArray("skus").getJSONObject(1).getString("channelSkuId"));
        assertEquals("9001", order.getJSONArray("packages").getJSONObject(0).getString("packageId"));
        // Ordered rows leave the cart, and only the invalid package stays.
        assertEquals(Arrays.asList("package 9003×1"), GoodsDriver.cart());

        // the goods screen is singleTask: the system hands it the intent and closes the cart above it
        Intent orders = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsSalesmanFragmentActivity.class.getName(), orders.getComponent().getClassName());
        ((GoodsSalesmanFragmentActivity) goods).onNewIntent(orders);
        // Once handed the intent, the goods screen shows the new order's bill number.
        assertNotNull(AppDriver.awaitText(goods, "订单单号：" + order.getString("billNum")));
    }

    @Test
    public void anOrderBeyondTheStockIsRefusedAndContinuingOrdersOnlyTheSelectedGoods() {
        ShoppingCartUtil.insertOrReplace("3001", "5001", 500, 1);
        ShoppingCartUtil.insertOrReplace("3001", "5003", 1, 1);
        // 500 × 52.80 = 26400.00.
        Activity cart = cart("小计: \u00a5 26400.00");
        Activity bill = submit(cart, "东城和平里二级仓");
        bill.findViewById(R.id.bt_be_sure_generate_bills).performClick();
        AppDriver.awaitToast("可口可乐 330ml*24罐库存不足");
        // The refused order is not stored, so the count stays at 9.
        assertEquals(9, app.backend.data().getJSONArray("supplierOrders").size());
        bill.findViewById(R.id.back_layout).performClick();
        AppDriver.deliverResult(cart, bill);
        // Both rows survive the refusal.
        assertEquals(2, ShoppingCartUtil.queryShoppingCartCount("3001"));

        // Unchecking the over-stock row leaves only 5003 selected.
        AppDriver.row(cart.getWindow().getDecorView(), "可口可乐 330ml*24罐").findViewById(R.id.cb_selected).performClick();
        bill = submit(cart, "东城和平里二级仓");
        // One item at 36.50.
        assertTrue(AppDriver.awaitText(bill, "共1品").contains("合计：¥36.50"));
        bill.findViewById(R.id.bt_be_sure_generate_bills).performClick();
        AppDriver.clickText(AppDriver.dialog("生成订单成功"), "继续订货");
        AppDriver.deliverResult(cart, bill);
        // The order is stored as the tenth.
        assertEquals(10, app.backend.data().getJSONArray("supplierOrders").size());
        // The unselected row keeps its 500, while the ordered one is gone.
        assertEquals(500, ShoppingCartUtil.queryOrderRequireCount("3001", "5001", 1));
        assertEquals(0, ShoppingCartUtil.queryOrderRequireCount("3001", "5003", 1));
        Intent shopping = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsSalesmanFragmentActivity.class.getName(), shopping.getComponent().getClassName());
        // 继续订货 starts the goods screen with no extras.
        assertNull(shopping.getExtras());
    }
}
