/*
 * Opens a good's details from the goods list and checks what the details screen shows and changes.
 * openDetails waits for the row, taps its ll_all and follows the activity that starts. favourites
 * reads the channelSkuIds from the back end's favourites array, in stored order. The first test
 * toggles the favourite on and off, opens the package dialog and orders one unit into the cart.
 * The second uses a good that is not on sale and has no packages.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A good's details from the goods list: its info, the store's earlier orders, favourite on and off, its packages, ordering. */
public class GoodsDetailsSalesmanActivityTest extends GoodsDriver {
    /** Taps the good's row in the goods list: its details once they show. */
    static Activity openDetails(Activity ordering, String name) {
        // The row must be on screen before AppDriver.row can find it.
        AppDriver.awaitText(ordering, name);
        AppDriver.row(ordering.getWindow().getDecorView(), name).findViewById(R.id.ll_all).performClick();
        Activity details = AppDriver.follow(ordering);
        AppDriver.awaitText(details, name);
        return details;
    }

    /** The channelSkuIds the stand-in keeps as the store's favourites. */
    static List<String> favourites(AppDriver app) {
        List<String> ids = new ArrayList<>();
        for (Object favourite : app.backend.data().getJSONArray("favourites")) {
            // Each entry is a JSON object and only its channelSkuId is kept, so the result
            // compares in order against the expected ids.
            ids.add(((JSONObject) favourite).getString("channelSkuId"));
        }
        return ids;
    }

    @Test
    public void theDetailsShowTheGoodAndItsOrdersAndTakeItIntoFavouritesAndTheCart() {
        Activity details = openDetails(openOrdering(R.id.home_booking), "可口可乐 330ml*24罐");
        // Waiting for one earlier order makes sure that section has loaded before the other texts
        // are read.
        List<String> shown = AppDriver.awaitText(details, "订单编号：DH2025040300007");
        assertTrue(shown.contains("¥52.80"));
        assertTrue(shown.contains("6928804011142"));
        assertTrue(shown.contains("北京华联供应链有限公司"));
        assertTrue(shown.contains("订单编号：DH2025031200018"));
        assertTrue(shown.contains("收藏"));

        details.findViewById(R.id.rb_collection).performClick();
        AppDriver.awaitText(details, "已收藏");
        // Adding appends 5001 after the two favourites already stored.
        assertEquals(Arrays.asList("5003", "5007", "5001"), favourites(app));
        details.findViewById(R.id.rb_collection).performClick();
        AppDriver.awaitText(details, "收藏");
        // A second tap removes it again and leaves the earlier order of the list intact.
        assertEquals(Arrays.asList("5003", "5007"), favourites(app));

        details.findViewById(R.id.ll_package).performClick();
        // The package dialog lists one package.
        assertTrue(AppDriver.texts(AppDriver.dialog("共1款")).contains("夏日畅饮套餐："));
        AppDriver.clickDialog("取消");

        details.findViewById(R.id.bt_replenishment).performClick();
        AppDriver.clickDialog("确认");
        // 补货, confirmed with the dialog's default, puts one of 5001 in the cart.
        assertEquals(Arrays.asList("5001×1"), cart());
    }

    @Test
    public void aGoodNotOnSaleOffersNoOrderingAndOneWithoutPackagesNoPackages() {
        Activity details = openDetails(openOrdering(R.id.home_booking), "统一绿茶 500ml*15瓶");
        // 没有相关数据 stands where the earlier orders would be.
        AppDriver.awaitText(details, "没有相关数据");
        assertEquals(View.GONE, details.findViewById(R.id.lin_operation).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_package).getVisibility());
        assertFalse(texts(details).contains("补货"));
    }
}
