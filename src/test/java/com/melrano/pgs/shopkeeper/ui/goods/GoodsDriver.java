package com.melrano.pgs.shopkeeper.ui.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melrano.pgs.shopkeeper.db.ShoppingCart;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordering screens' steps the goods tests share: from the home tiles to the goods, shown views and the cart.
 * Its tests run on a tall screen, so that a list shows all its rows, each with the back-end stand-in of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public abstract class GoodsDriver {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Logs in and taps a home tile (订货, 新品, 精品, 套餐): the ordering screen once its first list shows. */
    public static Activity openOrdering(int tile) {
        Activity ordering = AppDriver.openHomeTile(tile);
        AppDriver.await(() -> !texts(ordering).contains("没有相关数据") && ordering.findViewById(com.melrano.pgs.shopkeeper.R.id.view_loading).getVisibility() != View.VISIBLE);
        return ordering;
    }

    public static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** The shown view with this id (hidden tabs of the ordering screen hold views with the same ids). */
    public static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The store's cart rows as "channelSkuId×count" (type 2: packages, as "package 9001×1"). */
    public static List<String> cart() {
        List<String> rows = new ArrayList<>();
        for (ShoppingCart row : ShoppingCartUtil.queryShoppingCartList("3001")) {
            rows.add((row.getType() == 2 ? "package " : "") + row.getChannelSkuId() + "×" + row.getOrderRequireCount());
        }
        return rows;
    }
}
