package com.melrano.pgs.shopkeeper.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The supplier orders of the goods screen's 订单 tab: the lists by status, an order's detail, copying and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SupplierOrdersTest {
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    /** Login, home 订货, then the goods screen's bottom bar 订单: the orders page, once it shows the text. */
    public static Activity ordersPage(String expected) {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 0, "3268.50");
        main.findViewById(R.id.home_booking).performClick();
        Activity goods = AppDriver.follow(main);
        goods.findViewById(R.id.ll_goods_shop_order).performClick();
        assertNotNull(await(goods, expected));
        return goods;
    }

    /** Waits until the screen shows the text; its texts then. */
    public static List<String> await(Activity activity, String expected) {
        return AppDriver.await(() -> {
            List<String> texts = AppDriver.texts(activity.getWindow().getDecorView());
            return texts.contains(expected) ? texts : null;
        });
    }

    /** Taps the row (its ll_all) of a list that shows the text. */
    public static void clickRow(Activity activity, String text) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        while (view.findViewById(R.id.ll_all) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(R.id.ll_all).performClick();
    }

    /** The showing dialog once it shows the text: its view. */
    public static View dialog(String expected) {
        View dialog = AppDriver.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && AppDriver.findText(latest.getWindow().getDecorView(), expected) != null
                    ? latest.getWindow().getDecorView() : null;
        });
        assertNotNull("no dialog " + expected, dialog);
        return dialog;
    }

    private JSONObject order(int id) {
        for (Object order : app.backend.data().getJSONArray("supplierOrders")) {
            if (((JSONObject) order).getIntValue("orderSumId") == id) {
                return (JSONObject) order;
            }
        }
        return null;
    }

    @Test
    public void ordersPageListsTheOrdersOfEachStatusWithTheMonthsTotal() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        List<String> fresh = await(goods, "¥245.8");
        assertTrue(fresh.contains("订单单号：XS2024060110003"));
        assertFalse(fresh.contains("订单单号：XS2024060110001"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "在途");
        List<String> onTheWay = await(goods, "订单单号：XS2024060110001");
        assertTrue(onTheWay.contains("订单单号：XS2024060110008"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "历史");
        List<String> history = await(goods, "订单单号：XS2024060110006");
        assertTrue(history.contains("订单单号：XS2024060110007"));
        assertTrue(app.backend.calls().contains("GET saleOrderSum/getOrderAmountByStatusForOrderer"));
    }

    @Test
    public void orderDetailShowsInfoAndLinesCopiesTheNumberAndCancellingPutsTheGoodsBackInTheCart() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        clickRow(goods, "订单单号：XS2024060110002");
        Activity detail = AppDriver.follow(goods);
        List<String> info = await(detail, "XS2024060110002");
        assertTrue(info.contains("新建"));
        assertTrue(info.contains("172.80元"));
        assertTrue(info.contains("东城和平里二级仓"));
        assertTrue(info.contains("备注：周末前到货"));

        detail.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XS2024060110002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.clickText(detail.findViewById(R.id.lin_indicator), "订单明细");
        List<String> lines = await(detail, "合计：¥172.80");
        assertTrue(lines.contains("雪碧 500ml*24瓶"));
        assertTrue(lines.contains("订购数量：3"));

        AppDriver.clickText(detail.getWindow().getDecorView(), "基本信息");
        AppDriver.clickText(detail.getWindow().getDecorView(), "取消订单");
        AppDriver.clickText(dialog("是否确定要取消该订单？"), "确认");
        dialog("取消订单成功!");
        assertEquals("5", order(10002).getString("orderStatus"));
        assertEquals(3, ShoppingCartUtil.queryOrderRequireCount("3001", "5002", 1));
        assertEquals(6, ShoppingCartUtil.queryOrderRequireCount("3001", "5006", 1));
    }

    @Test
    public void aShippedOrderShowsItsPackageAndOnlyNewOrdersCancelNotOneShippedMeanwhile() {
        Activity goods = ordersPage("订单单号：XS2024060110003");
        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "在途");
        await(goods, "订单单号：XS2024060110001");
        clickRow(goods, "订单单号：XS2024060110001");
        Activity shipped = AppDriver.follow(goods);
        assertTrue(await(shipped, "XS2024060110001").contains("在途"));
        assertNotNull(AppDriver.findText(shipped.getWindow().getDecorView(), "复制"));
        assertEquals(null, AppDriver.findText(shipped.getWindow().getDecorView(), "取消订单"));
        AppDriver.clickText(shipped.findViewById(R.id.lin_indicator), "订单明细");
        List<String> lines = await(shipped, "夏日畅饮套餐");
        assertTrue(lines.contains("合计：¥485.40"));
        assertTrue(lines.contains("订购数量：12"));

        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "新单");
        await(goods, "订单单号：XS2024060110003");
        clickRow(goods, "订单单号：XS2024060110003");
        Activity fresh = AppDriver.follow(goods);
        await(fresh, "XS2024060110003");
        order(10003).put("orderStatus", "2");
        AppDriver.clickText(fresh.getWindow().getDecorView(), "取消订单");
        AppDriver.clickText(dialog("是否确定要取消该订单？"), "确认");
        assertNotNull(AppDriver.await(() -> "订单已出库，不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", order(10003).getString("orderStatus"));
        assertEquals(0, ShoppingCartUtil.queryShoppingCartCount("3001"));
    }

    @Test
    public void aWarehouseSaleShowsItsDetailAndLinesFromOneCall() {
        Activity goods = ordersPage("订单单号：XS2024060110002");
        AppDriver.clickText(goods.findViewById(R.id.lin_indicator), "历史");
        assertNotNull(await(goods, "订单单号：XS2024060110007"));
        clickRow(goods, "订单单号：XS2024060110007");
        Activity detail = AppDriver.follow(goods);
        List<String> info = await(detail, "二级仓销配");
        assertTrue(info.contains("已完成"));
        assertTrue(info.contains("297.60元"));
        assertTrue(info.contains("朝阳三里屯二级仓"));
        AppDriver.clickText(detail.findViewById(R.id.lin_indicator), "订单明细");
        assertTrue(await(detail, "合计：¥297.60").contains("实收数量：12"));
        assertFalse(app.backend.calls().contains("POST saleOrderSum/getOrderSum.do"));
    }
}
