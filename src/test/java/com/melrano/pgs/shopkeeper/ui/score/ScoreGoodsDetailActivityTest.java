/*
 * Opens the gold mall through GoldMallActivityTest, taps a goods row and follows to its detail
 * screen. The detail screen must show the name, the price 39, and a WebView on the goods'
 * description page. Adding to the cart puts one of SKU 101 in the cart and shows a toast.
 * Exchanging now opens the order confirmation, which must list the goods.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.gold.ConfirmOrderActivity;
import com.melrano.pgs.shopkeeper.ui.gold.GoldMallActivityTest;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A gold mall goods' detail, opened from its tile in the mall. */
@RunWith(RobolectricTestRunner.class)
public class ScoreGoodsDetailActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void goodsDetailShowsItsDescriptionAndGoesToTheCartOrTheOrder() {
        Activity mall = GoldMallActivityTest.openMall();
        AppDriver.clickRow(mall.getWindow().getDecorView(), "维达抽纸");
        Activity detail = AppDriver.follow(mall);
        assertTrue(detail instanceof ScoreGoodsDetailActivity);
        View root = detail.getWindow().getDecorView();
        // The detail loads after the screen opens, so the test waits until the name shows before
        // checking the price.
        assertTrue(AppDriver.await(() -> AppDriver.texts(root).contains("维达抽纸")));
        assertTrue(AppDriver.texts(root).contains("39"));
        assertEquals("https://www.shop.example/pgs/pointSku/101.html", ((WebView) detail.findViewById(R.id.webView)).getUrl());

        detail.findViewById(R.id.bt_add_shop_car).performClick();
        // GoldMallActivityTest.inCart gives the cart count for SKU 101, which is 1 after a single
        // tap.
        assertEquals(1, GoldMallActivityTest.inCart("101"));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.bt_exchange_now).performClick();
        Activity confirm = AppDriver.follow(detail);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        // scrollTo returns null until the goods name can be reached, so await keeps trying until
        // the confirmation list shows it.
        assertTrue(AppDriver.await(() -> AppDriver.scrollTo(confirm.getWindow().getDecorView(), "维达抽纸")) != null);
    }
}
