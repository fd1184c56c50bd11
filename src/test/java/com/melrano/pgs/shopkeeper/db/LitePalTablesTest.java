/*
 * Exercises the score cart and goods search history through ShopCarUtil and SearchGoodsUtil. Both
 * use a LitePal database opened on the Robolectric application before each test.
 */
package com.melrano.pgs.shopkeeper.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The score cart and the goods search history (LitePal). Robolectric runs with a plain
 * Application until MainApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LitePalTablesTest {

    @Before
    public void openDatabase() {
        // LitePal needs a context before any table call; this runs before every test.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scoreCartKeepsCountAndSelectionPerUser() {
        ShopCarUtil.Replace(9, 55, 2);
        // A second Replace for user 9, goods 55 overwrites the count, so 2 then 3 leaves 3, not 5.
        ShopCarUtil.Replace(9, 55, 3);
        ShopCarUtil.Replace(9, 66, 1);
        ShopCarUtil.Replace(10, 55, 4);
        // Unchecking goods 66 leaves only goods 55 selected, hence one selected row with id 55.
        ShopCarUtil.updateCheckStatus(9, 66, false);

        assertEquals(3, ShopCarUtil.querySingleGoodsCount(9, 55));
        // Counts user 9's rows, not quantities: two goods, where the quantities 3 + 1 would give
        // 4; user 10's row is not included.
        assertEquals(2, ShopCarUtil.queryAllGoodsCount(9));
        assertEquals(1, ShopCarUtil.querySelectdGoodsList(9).size());
        assertEquals(55, ShopCarUtil.querySelectdGoodsList(9).get(0).getGoodsId());

        ShopCarUtil.deleteSingleGoods(9, 55);
        assertEquals(0, ShopCarUtil.querySingleGoodsCount(9, 55));
        // Deletion is per user: user 10's goods 55 keeps its count of 4.
        assertEquals(4, ShopCarUtil.querySingleGoodsCount(10, 55));
    }

    @Test
    public void goodsSearchHistoryListsEachKeywordOnceLatestFirst() {
        SearchGoodsUtil.insertOrReplace("牛奶");
        SearchGoodsUtil.insertOrReplace("面包");
        // Adding 牛奶 again moves it to the front instead of listing it twice.
        SearchGoodsUtil.insertOrReplace("牛奶");

        assertEquals(Arrays.asList("牛奶", "面包"), SearchGoodsUtil.querySearchGoods());

        SearchGoodsUtil.clearSearchGoods();
        assertEquals(0, SearchGoodsUtil.querySearchGoods().size());
    }
}
