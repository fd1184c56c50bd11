/*
 * Checks the greenDAO salesman cart helper: a repeated insertOrReplace for the same user, item and
 * type replaces the count, and deletion removes only the matching row.
 */
package com.melrano.pgs.shopkeeper.db;

import static org.junit.Assert.assertEquals;

import com.zenvelix.common_base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The salesman's cart (greenDAO). Robolectric runs with a plain Application until MainApplication
 * compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShoppingCartUtilTest {

    @Test
    public void cartKeepsOneRowPerItemWithTheLatestCount() {
        // The cart helper gets the Robolectric application through this static field because no
        // MainApplication runs here.
        BaseApplication.mBaseContext = RuntimeEnvironment.getApplication();

        ShoppingCartUtil.insertOrReplace("7", "101", 2, 1);
        // Same key "7", "101", 1 as above, so the count becomes 5 rather than 7.
        ShoppingCartUtil.insertOrReplace("7", "101", 5, 1);
        ShoppingCartUtil.insertOrReplace("7", "900", 1, 2);

        assertEquals(5, ShoppingCartUtil.queryOrderRequireCount("7", "101", 1));
        // Counts rows for user "7": two items, regardless of their counts.
        assertEquals(2, ShoppingCartUtil.queryShoppingCartCount("7"));

        ShoppingCartUtil.deleteShoppingCart("7", "101", 1);
        assertEquals(0, ShoppingCartUtil.queryOrderRequireCount("7", "101", 1));
        assertEquals(1, ShoppingCartUtil.queryShoppingCartCount("7"));
    }
}
