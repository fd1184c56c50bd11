/*
 * Reads and writes points-mall cart rows for one user at a time through LitePal, matching rows by
 * userId and goodsId passed as strings. Boolean columns are matched with "1" and "0", the integer
 * form the flags are stored in. Here, Replace adds rows: it updates the count first and inserts a
 * new, checked row only when nothing matched.
 */
package com.melrano.pgs.shopkeeper.db;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.util.List;

/**
 * Description: 积分商城购物车（LitePal 表 ShopCar），按用户 id 存取
 */
public class ShopCarUtil {

    private static final String USER = "userId = ?";
    private static final String USER_GOODS = "userId = ? and goodsId = ?";

    public static List<ShopCar> queryAllGoods(long userId) {
        // An unknown user or an empty cart gives an empty list.
        return LitePal.where(USER, String.valueOf(userId)).find(ShopCar.class);
    }

    public static long queryAllGoodsCount(long userId) {
        // Counts rows by loading them all and taking the list size, so an empty cart gives 0.
        return queryAllGoods(userId).size();
    }

    /**
     * 购物车中该商品的数量，不在购物车中时为 0
     */
    public static int querySingleGoodsCount(long userId, long goodsId) {
        List<ShopCar> list = LitePal.where(USER_GOODS, String.valueOf(userId), String.valueOf(goodsId)).find(ShopCar.class);
        // Takes the first matching row. Replace keeps one row per user and goods, because it
        // inserts only when no row matched.
        return list.isEmpty() ? 0 : list.get(0).getRequiredCount();
    }

    public static List<ShopCar> querySelectdGoodsList(long userId) {
        // Selected lines only; unchecked ones are left out.
        return LitePal.where("userId = ? and isSelected = ?", String.valueOf(userId), "1").find(ShopCar.class);
    }

    public static long querySelectedOrNotGoodsCount(long userId, boolean selected) {
        // Passing false counts the unchecked lines instead of the checked ones.
        return LitePal.where("userId = ? and isSelected = ?", String.valueOf(userId), selected ? "1" : "0")
                .find(ShopCar.class).size();
    }

    public static long queryHiddenOrNotGoodsCount(long userId, boolean hidden) {
        return LitePal.where("userId = ? and isHidden = ?", String.valueOf(userId), hidden ? "1" : "0")
                .find(ShopCar.class).size();
    }

    public static void updateCheckStatus(long userId, long goodsId, boolean selected) {
        ContentValues values = new ContentValues();
        // Rows of other users or goods stay untouched. If the line is absent, nothing changes and
        // no row is created.
        values.put("isSelected", selected);
        LitePal.updateAll(ShopCar.class, values, USER_GOODS, String.valueOf(userId), String.valueOf(goodsId));
    }

    public static void updateHiddenStatus(long userId, long goodsId, boolean hidden) {
        ContentValues values = new ContentValues();
        // Same matching as updateCheckStatus, applied to the hidden flag.
        values.put("isHidden", hidden);
        LitePal.updateAll(ShopCar.class, values, USER_GOODS, String.valueOf(userId), String.valueOf(goodsId));
    }

    public static void deleteSingleGoods(long userId, long goodsId) {
        LitePal.deleteAll(ShopCar.class, USER_GOODS, String.valueOf(userId), String.valueOf(goodsId));
    }

    /**
     * 设置该商品在购物车中的数量，不在购物车中时加入
     */
    public static void Replace(long userId, long goodsId, int count) {
        ContentValues values = new ContentValues();
        values.put("requiredCount", count);
        // updateAll returns the number of rows changed, so 0 means the goods is not in the cart
        // yet. For example, Replace(1, 5, 3) on an empty cart inserts a checked row with count 3.
        // A later Replace(1, 5, 4) only changes the count and keeps the row's check state.
        if (LitePal.updateAll(ShopCar.class, values, USER_GOODS, String.valueOf(userId), String.valueOf(goodsId)) == 0) {
            new ShopCar(userId, goodsId, count).save();
        }
    }
}
