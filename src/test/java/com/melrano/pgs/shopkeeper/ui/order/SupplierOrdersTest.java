/*
 * Covers the orders page, reached from the home booking tile and the goods screen's bottom bar,
 * and the order detail screen that its rows open. ordersPage is public and also serves the search
 * and returns tests as their starting point. The tests switch the lin_indicator tabs between the
 * 新单, 在途 and 历史 lists, copy an order number to the clipboard, and cancel orders. A cancel is
 * checked both in the fake backend's stored order and in the local cart through ShoppingCartUtil.
 * One test changes the stored order between opening it and cancelling it, so the cancel meets the
 * status the backend holds at that moment.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The supplier orders of the goods screen's 订单 tab: the lists by status, an order's detail, copying and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SupplierOrdersTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Login, home 订货, then the goods screen's bottom bar 订单: the orders page, once it shows the text. */
    public static Activity ordersPage(String expected) {
        Activity goods = AppDriver.openHomeTile(R.id.home_booking);
        AppDriver.tapText(goods.findViewById(R.id.main_bottom), "订单");
        // Waiting for an expected row means callers start with the list already loaded.
        assertNotNull(AppDriver.awaitText(goods, expected));
        return goods;
    }

    @Test
    public void ordersPageListsTheOrdersOfEachStatusWithTheMonthsTotal() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        // The first list shows ¥245.8 and holds the new orders 110002 and 110003, but not 110001,
        // which belongs to 在途.
        List<String> fresh = AppDriver.awaitText(goods, "¥245.8");
        assertTrue(fresh.contains("订单单号：XS2024060110003"));
        assertFalse(fresh.contains("订单单号：XS2024060110001"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "在途");
        List<String> onTheWay = AppDriver.awaitText(goods, "订单单号：XS2024060110001");
        assertTrue(onTheWay.contains("订单单号：XS2024060110008"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "历史");
        List<String> history = AppDriver.awaitText(goods, "订单单号：XS2024060110006");
        assertTrue(history.contains("订单单号：XS2024060110007"));
        // The status totals request must have been made by the time the history list shows.
        assertTrue(app.backend.calls().contains("GET saleOrderSum/getOrderAmountByStatusForOrderer"));
    }

    @Test
    public void orderDetailShowsInfoAndLinesCopiesTheNumberAndCancellingPutsTheGoodsBackInTheCart() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        AppDriver.tapRow(goods.getWindow().getDecorView(), "订单单号：XS2024060110002", R.id.ll_all);
        Activity detail = AppDriver.follow(goods);
        List<String> info = AppDriver.awaitText(detail, "XS2024060110002");
        assertTrue(info.contains("新建"));
        assertTrue(info.contains("172.80元"));
        assertTrue(info.contains("东城和平里二级仓"));
        assertTrue(info.contains("备注：周末前到货"));

        // bt_copy puts the bare order number, without the 订单单号 label, on the clipboard's primary
        // clip.
        detail.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XS2024060110002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.clickText(detail.findViewById(R.id.lin_indicator), "订单明细");
        // On the lines tab the total has two decimals and matches the 172.80元 of the basic tab.
        List<String> lines = AppDriver.awaitText(detail, "合计：¥172.80");
        assertTrue(lines.contains("雪碧 500ml*24瓶"));
        assertTrue(lines.contains("订购数量：3"));

        // The test switches back to the 基本信息 tab before it looks up 取消订单.
        AppDriver.clickText(detail.getWindow().getDecorView(), "基本信息");
        AppDriver.clickText(detail.getWindow().getDecorView(), "取消订单");
        AppDriver.clickText(AppDriver.dialog("是否确定要取消该订单？"), "确认");
        // Waiting for the success dialog ensures the cancel has completed before the stored data
        // is read.
        AppDriver.dialog("取消订单成功!");
        // Stored order 10002 now has orderStatus "5". Its goods are back in the cart, where
        // queryOrderRequireCount with 3001 and 1 reports 3 for 5002 and 6 for 5006.
        assertEquals("5", app.stored("supplierOrders", "orderSumId", 10002).getString("orderStatus"));
        assertEquals(3, ShoppingCartUtil.queryOrderRequireCount("3001", "5002", 1));
        assertEquals(6, ShoppingCartUtil.queryOrderRequireCount("3001", "5006", 1));
    }

    @Test
    public void aShippedOrderShowsItsPackageAndOnlyNewOrdersCancelNotOneShippedMeanwhile() {
        // Starts once 110003 shows, because that new order is the one cancelled later.
        Activity goods = ordersPage("订单单号：XS2024060110003");
        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "在途");
        AppDriver.awaitText(goods, "订单单号：XS2024060110001");
        AppDriver.tapRow(goods.getWindow().getDecorView(), "订单单号：XS2024060110001", R.id.ll_all);
        Activity shipped = AppDriver.follow(goods);
        assertTrue(AppDriver.awaitText(shipped, "XS2024060110001").contains("在途"));
        assertNotNull(AppDriver.findText(shipped.getWindow().getDecorView(), "复制"));
        // The in-transit order offers 复制 but has no 取消订单 button.
        assertEquals(null, AppDriver.findText(shipped.getWindow().getDecorView(), "取消订单"));
        AppDriver.clickText(shipped.findViewById(R.id.lin_indicator), "订单明细");
        // Waits for the package line 夏日畅饮套餐 before the total and quantity are checked.
        List<String> lines = AppDriver.awaitText(shipped, "夏日畅饮套餐");
        assertTrue(lines.contains("合计：¥485.40"));
        assertTrue(lines.contains("订购数量：12"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "新单");
        AppDriver.awaitText(goods, "订单单号：XS2024060110003");
        AppDriver.tapRow(goods.getWindow().getDecorView(), "订单单号：XS2024060110003", R.id.ll_all);
        Activity fresh = AppDriver.follow(goods);
        AppDriver.awaitText(fresh, "XS2024060110003");
        // The order becomes status "2" in the fake backend only after its detail has loaded. The
        // screen still offers cancelling, but the backend refuses it with the 已出库 toast.
        app.stored("supplierOrders", "orderSumId", 10003).put("orderStatus", "2");
        AppDriver.clickText(fresh.getWindow().getDecorView(), "取消订单");
        AppDriver.clickText(AppDriver.dialog("是否确定要取消该订单？"), "确认");
        AppDriver.awaitToast("订单已出库，不能取消");
        assertEquals("2", app.stored("supplierOrders", "orderSumId", 10003).getString("orderStatus"));
        // A refused cancel leaves the stored status unchanged and puts nothing in the cart for
        // 3001.
        assertEquals(0, ShoppingCartUtil.queryShoppingCartCount("3001"));
    }

    @Test
    public void aWarehouseSaleShowsItsDetailAndLinesFromOneCall() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "历史");
        assertNotNull(AppDriver.awaitText(goods, "订单单号：XS2024060110007"));
        AppDriver.tapRow(goods.getWindow().getDecorView(), "订单单号：XS2024060110007", R.id.ll_all);
        Activity detail = AppDriver.follow(goods);
        // The history order 110007 opens a detail that shows its 二级仓销配 type, completed status,
        // total and warehouse.
        List<String> info = AppDriver.awaitText(detail, "二级仓销配");
        assertTrue(info.contains("已完成"));
        assertTrue(info.contains("297.60元"));
        assertTrue(info.contains("朝阳三里屯二级仓"));
        AppDriver.clickText(detail.findViewById(R.id.lin_indicator), "订单明细");
        assertTrue(AppDriver.awaitText(detail, "合计：¥297.60").contains("实收数量：12"));
        // The detail screen never posted saleOrderSum/getOrderSum.do for this order, so both of
        // its tabs were filled without that call.
        assertFalse(app.backend.calls().contains("POST saleOrderSum/getOrderSum.do"));
    }
}
