/*
 * Opens a finished return order from the history tab of the returns page and checks its detail
 * screen, its goods tab and the goods page a row leads to. It also checks a wholly refused return
 * and the reload button that shows once the backend has stopped. finishedReturn reuses
 * ReturnOrdersTest.returnsPage, switches tabs and follows the tapped row. Each test waits for one
 * text and then checks the rest of the texts that wait returns.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.market.MarketGoodsDetailActivity;
import com.melrano.pgs.shopkeeper.ui.order.ReturnOrdersTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A return order's detail: its info, its goods and a goods' page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BackOrderDetailsTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The 历史 tab of the returns page, then the row that shows the number. */
    private static Activity finishedReturn(String number) {
        // returnsPage is given a row of the first tab to wait on, so the page has loaded before
        // the tab is switched.
        Activity goods = ReturnOrdersTest.returnsPage("退货单号：TH2024060107001");
        AppDriver.clickText(goods.getWindow().getDecorView(), "历史");
        // The history list loads after the switch, so its row is awaited before it is tapped.
        assertNotNull(AppDriver.awaitText(goods, "退货单号：" + number));
        AppDriver.tapRow(goods.getWindow().getDecorView(), "退货单号：" + number, R.id.ll_all);
        return AppDriver.follow(goods);
    }

    @Test
    public void returnDetailShowsItsInfoAndGoodsAndOpensAGoodsPage() {
        Activity detail = finishedReturn("TH2024060107005");
        List<String> info = AppDriver.awaitText(detail, "TH2024060107005");
        assertTrue(info.contains("店退单详情"));
        assertTrue(info.contains("已完成"));
        assertTrue(info.contains("153.60元"));
        assertTrue(info.contains("退货备注\t:滞销退回"));

        // The second tab lists each returned good with the quantity asked for and the quantity
        // actually returned.
        AppDriver.clickText(detail.getWindow().getDecorView(), "退单明细");
        List<String> lines = AppDriver.awaitText(detail, "雪碧 500ml*24瓶");
        assertTrue(lines.contains("退货数量:\t2箱"));
        assertTrue(lines.contains("实退数量:\t1箱"));
        assertFalse(lines.contains("添加"));

        AppDriver.tapRow(detail.getWindow().getDecorView(), "可口可乐 330ml*24罐", R.id.ll_all);
        Activity goods = AppDriver.follow(detail);
        // A goods row opens the market goods page, and the backend call log shows the SKU being
        // fetched by its id.
        assertTrue(goods instanceof MarketGoodsDetailActivity);
        List<String> page = AppDriver.awaitText(goods, "可口可乐 330ml*24罐");
        assertTrue(page.contains("SP10001"));
        assertTrue(page.contains("6928804011142"));
        assertTrue(app.backend.calls().contains("GET sku/channelSkuDetailsOfBoss/5001"));
    }

    @Test
    public void aReturnTheSupplierRejectedWhollyShowsNothingRefunded() {
        Activity detail = finishedReturn("TH2024060107006");
        List<String> info = AppDriver.awaitText(detail, "已拒收");
        // A wholly refused return shows 0.00 and a refusal date.
        assertTrue(info.contains("0.00元"));
        assertTrue(info.contains("退货拒收日期"));
    }

    @Test
    public void aDetailMadeAgainOffersToReloadWhenTheNetworkFails() throws Exception {
        Activity detail = finishedReturn("TH2024060107005");
        AppDriver.awaitText(detail, "TH2024060107005");
        // Stopping the backend before recreating the screen makes its fetch fail, which must bring
        // up the reload button.
        app.backend.stop();
        Activity again = AppDriver.recreate(detail);
        assertNotNull(AppDriver.await(() -> again.findViewById(R.id.bt_reload)));
    }
}
