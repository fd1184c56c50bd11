package com.melrano.pgs.shopkeeper.ui.goods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.melrano.pgs.shopkeeper.db.ShoppingCart;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordering screens' steps the goods tests share: from the home tiles to the goods, rows, dialogs and the cart.
 * Its tests run on a tall screen, so that a list shows all its rows, each with the back-end stand-in of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public abstract class GoodsDriver {
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        app.stop();
    }

    /** Logs in and taps a home tile (订货, 新品, 精品, 套餐): the ordering screen once its first list shows. */
    public static Activity openOrdering(int tile) {
        Activity main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 0, "订货");
        main.findViewById(tile).performClick();
        Activity ordering = AppDriver.follow(main);
        AppDriver.await(() -> !texts(ordering).contains("没有相关数据") && ordering.findViewById(com.melrano.pgs.shopkeeper.R.id.view_loading).getVisibility() != View.VISIBLE);
        return ordering;
    }

    public static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, then gives all it shows. */
    public static List<String> awaitText(Activity activity, String text) {
        List<String> texts = AppDriver.await(() -> texts(activity).contains(text) ? texts(activity) : null);
        if (texts == null) {
            throw new AssertionError("no " + text + " in " + texts(activity));
        }
        return texts;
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

    /** The list row (a direct child of a list) that shows the text. */
    public static View row(View root, String text) {
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof android.widget.AdapterView || group instanceof android.support.v7.widget.RecyclerView) {
                    if (AppDriver.findText(child, text) != null) {
                        return child;
                    }
                } else {
                    View found = row(child, text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** The dialog shown last: its texts, and taps on them. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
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
