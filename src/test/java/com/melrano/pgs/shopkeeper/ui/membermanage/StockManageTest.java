/*
 * Drives the stock screen with Robolectric against the backend held by the AppDriver rule.
 * openStock waits for the first page of the list, warned reads a row's low-stock icon, and scan
 * feeds a barcode through the list's scan button and returns the list so the caller can follow
 * what it started. The tests cover the threshold spinner and its saved preference, an edited count
 * that reaches both the list and the stored SKU, search narrowing the list, and a known code
 * opening its detail. They also cover the refusals for an unknown code and for a zero count.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The stock (home tile 库存): the list with its warning threshold, search and scan, and adjusting a good's
 * stock. A tall screen shows a whole page of goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class StockManageTest {
    /**
     * Tests read what the screens sent through app.stored and app.backend.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    private static Activity openStock() {
        Activity stock = AppDriver.openHomeTile(R.id.home_stock);
        // Waiting on a known good's name means the first load has finished before any row is
        // looked up, so later row lookups don't meet an empty list.
        AppDriver.awaitTexts(() -> stock.getWindow().getDecorView(), shown -> shown.contains("可口可乐"));
        return stock;
    }

    /** Whether the list row of the good shows the low-stock sign. */
    private static boolean warned(Activity stock, String name) {
        // Finds the row that holds the name and checks its iv_min_ico view; the sign counts only
        // when VISIBLE, so GONE and INVISIBLE both read as no warning.
        return AppDriver.row(stock.getWindow().getDecorView(), name).findViewById(R.id.iv_min_ico).getVisibility() == View.VISIBLE;
    }

    /** Scans the code from the list's scan button. */
    private static Activity scan(Activity stock, String code) {
        // Returns the same activity so a caller can pass it straight to AppDriver.follow to catch
        // the screen the scan started.
        AppDriver.scan(stock, stock.findViewById(R.id.bt_add_member), code);
        return stock;
    }

    @Test
    public void stockListWarnsBelowTheThresholdAndAnAdjustedStockShows() {
        Activity stock = openStock();
        View screen = stock.getWindow().getDecorView();
        // Cola, with 3 left, is under the default threshold of 5 and warns; the noodles only warn
        // once the threshold is raised.
        assertTrue(AppDriver.texts(screen).contains("剩余: 3 个"));
        assertTrue(warned(stock, "可口可乐"));
        assertFalse(warned(stock, "康师傅红烧牛肉面"));
        AppCompatSpinner threshold = stock.findViewById(R.id.spinner_state);
        assertEquals("5", threshold.getSelectedItem());

        // Item 1 of the spinner is 10. The list redraws later, hence the wait, and the choice is
        // kept as MIN_STOCK_NUM in the PGS preferences.
        threshold.setSelection(1);
        AppDriver.await(() -> warned(stock, "康师傅红烧牛肉面"));
        assertEquals("10", RuntimeEnvironment.getApplication().getSharedPreferences("PGS", Context.MODE_PRIVATE)
                .getString("MIN_STOCK_NUM", null));

        AppDriver.tapRow(screen, "可口可乐", R.id.rl_item);
        // Tapping the row's rl_item starts the detail screen, and follow picks it up from the
        // list.
        Activity detail = AppDriver.follow(stock);
        EditText count = detail.findViewById(R.id.et_goods_number);
        // The count field is filled by a request, so it is awaited before being overwritten;
        // typing 88 any earlier would be replaced by the loaded 3.
        AppDriver.await(() -> "3".contentEquals(count.getText()));
        assertEquals("库存详情", AppDriver.text(detail, R.id.tv_title_name));
        count.setText("88");
        detail.findViewById(R.id.bt_submit).performClick();
        // Passing the detail's result back to the list is what makes it reload and show 88.
        AppDriver.deliverResult(stock, detail);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        AppDriver.awaitTexts(() -> screen, shown -> shown.contains("剩余: 88 个"));
        assertFalse(warned(stock, "可口可乐"));
        // 88 is not under the threshold of 10, so the warning clears; the stored SKU is looked up
        // by its primary barcode.
        assertEquals(88, app.stored("storeSkus", "primaryBarcode", "6928804011173").getIntValue("stockCount"));

        stock.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(stock);
        AppDriver.type(search, R.id.et_search, "牛奶");
        search.findViewById(R.id.iv_confirm).performClick();
        AppDriver.deliverResult(stock, search);
        // The search also answers through an activity result. The wait ends once the unmatched
        // cola is gone, and then the milk must be among the rows.
        assertTrue(AppDriver.awaitTexts(() -> screen, shown -> !shown.contains("可口可乐")).contains("伊利纯牛奶"));

        // A known barcode is looked up on the backend and opens the detail screen, which shows the
        // scanned code.
        Activity scanned = AppDriver.follow(scan(stock, "6920152400777"));
        assertEquals("6920152400777", AppDriver.text(scanned, R.id.tv_good_code));
        assertTrue(app.backend.calls().contains("POST MemberPoint/selStoreSkuInfo"));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void scrollingToTheEndShowsTheSecondPage() {
        // The 470dp height overrides the class's tall screen, so a single page no longer fits; the
        // awaited good lies on the second page.
        Activity stock = AppDriver.openHomeTile(R.id.home_stock);
        assertTrue(MemberManageTest.await(stock, "手工馒头").contains("剩余: 10 个"));
    }

    @Test
    public void aZeroStockIsRefusedAndAnUnknownScannedCodeOpensNothing() {
        Activity stock = openStock();
        // An unknown code only raises a toast, and the empty queue of started activities shows
        // that nothing opened.
        scan(stock, "6900000000001");
        assertEquals("暂无改商品信息,请你跳转到商品中添加后使用该功能", AppDriver.await(ShadowToast::getTextOfLatestToast));
        assertEquals(null, shadowOf(stock).getNextStartedActivity());

        Activity detail = AppDriver.follow(scan(stock, "6928804011173"));
        EditText count = detail.findViewById(R.id.et_goods_number);
        AppDriver.await(() -> "3".contentEquals(count.getText()));
        // Zero is refused on the screen itself: no addOrUpdate call goes out and the stored count
        // stays 3.
        count.setText("0");
        detail.findViewById(R.id.bt_submit).performClick();
        assertEquals("当前商品库存量不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.calls().contains("POST stockManage/addOrUpdate"));
        assertEquals(3, app.stored("storeSkus", "primaryBarcode", "6928804011173").getIntValue("stockCount"));
    }
}
