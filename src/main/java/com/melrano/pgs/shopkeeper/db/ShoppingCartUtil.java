/*
 * Static helpers that read and change cart rows through the DaoSession from DBUtil, fetching the
 * session on every call. Rows are located by store id, SKU id and type together; the table
 * declares no unique constraint on that combination, so the lookups take the first match. The
 * write helpers go through the DAO's insertOrReplace, which replaces the row whose id the entity
 * already carries.
 */
package com.melrano.pgs.shopkeeper.db;

import android.database.Cursor;
import android.util.Log;

import com.melrano.pgs.shopkeeper.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartUtil {
    /**
     * Returns each distinct store id in the cart, or an empty list when the table is empty.
     */
    public static List<String> listShopId(){
        List<String> list = new ArrayList<>();
        Cursor cursor = DBUtil.getDaoSession().getDatabase()
                .rawQuery("SELECT DISTINCT STORE_ID FROM SHOPPING_CART order by _id desc", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String shopID = cursor.getString(0);
                    list.add(shopID);
                }while (cursor.moveToNext());
            }
        }finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Sets (rather than adds to) the count: if the row holds 2 and 5 is passed, the row ends with
     * 5. Adding or changing an item also marks it selected.
     */
    public static void insertOrReplace(String storeId,String channelSkuId,int orderRequireCount,int type){

        List<ShoppingCart> shoppingCartList = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.ChannelSkuId.eq(channelSkuId),ShoppingCartDao.Properties.StoreId.eq(storeId)
                        ,ShoppingCartDao.Properties.Type.eq(type))
                .list();

        ShoppingCart shoppingCart;
        // An existing row keeps its id, so the write below replaces that row instead of adding a
        // second one.
        if (shoppingCartList!=null&&shoppingCartList.size()>0){
            shoppingCart = shoppingCartList.get(0);
            shoppingCart.setOrderRequireCount(orderRequireCount);
            shoppingCart.setSelectStatus(true);
        }else {
            // A null id makes the DAO insert a new row and assign its key.
            shoppingCart = new ShoppingCart(null,channelSkuId,storeId,orderRequireCount
                    ,true,type);
        }

        DBUtil.getDaoSession().getShoppingCartDao().insertOrReplace(shoppingCart);

    }

    /**
     * Changes only the selected flag of one matching row; nothing is written when no row matches.
     */
    public static void updateStatus(String storeId,String channelSkuId,int type,boolean status){

        List<ShoppingCart> shoppingCartList = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.ChannelSkuId.eq(channelSkuId),ShoppingCartDao.Properties.StoreId.eq(storeId)
                        ,ShoppingCartDao.Properties.Type.eq(type))
                .list();

        ShoppingCart shoppingCart;
        if (shoppingCartList!=null&&shoppingCartList.size()>0){
            shoppingCart = shoppingCartList.get(0);
            shoppingCart.setSelectStatus(status);
            DBUtil.getDaoSession().getShoppingCartDao().insertOrReplace(shoppingCart);
        }

    }

    /**
     * Applies the same flag to every row of the store, as one write per row rather than one
     * transaction.
     */
    public static void updateAllGoodsStatus(String storeId,boolean status) {
        List<ShoppingCart> list = queryShoppingCartList(storeId);
        if (list!=null&&list.size()>0){
            ShoppingCart cart;
            for (int i=0;i<list.size();i++){
                cart = list.get(i);
                cart.setSelectStatus(status);
                DBUtil.getDaoSession().getShoppingCartDao().insertOrReplace(cart);
            }
        }
    }

    /**
     * Returns 0 when no row matches, so a missing item and an item with a count of 0 look the same
     * to callers.
     */
    public static int queryOrderRequireCount(String storeId,String channelSkuId,int type){
        Log.d("ShoppingCartUtil","queryOrderRequireCount storeId="+storeId+",channelSkuId="+channelSkuId
                +",type="+type);

        List<ShoppingCart> shoppingCartList = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.StoreId.eq(storeId),ShoppingCartDao.Properties.ChannelSkuId.eq(channelSkuId)
                        ,ShoppingCartDao.Properties.Type.eq(type))
                .list();
        int orderRequireCount = 0;
        if (shoppingCartList!=null&&shoppingCartList.size()>0){

            ShoppingCart shoppingCart = shoppingCartList.get(0);
            orderRequireCount = shoppingCart.getOrderRequireCount();

        }

        return orderRequireCount;

    }

    /**
     * Returns all rows of the store in no stated order.
     */
    public static List<ShoppingCart> queryShoppingCartList(String storeId){

        List<ShoppingCart> shoppingCartList = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.StoreId.eq(storeId))
                .list();

        return shoppingCartList;

    }

    /**
     * Counts selected rows, not the sum of their requested quantities.
     */
    public static long queryShoppingCartSelectCount(String storeId){

        long count = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.StoreId.eq(storeId),ShoppingCartDao.Properties.SelectStatus.eq(true))
                .count();
        return count;
    }

    /**
     * Counts every row of the store, selected or not.
     */
    public static long queryShoppingCartCount(String storeId){

        long count = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.StoreId.eq(storeId))
                .count();

        return count;
    }

    /**
     * Removes only the first matching row; if duplicates exist, the others stay and the logged
     * size shows how many matched.
     */
    public static void deleteShoppingCart(String storeId,String channelSkuId,int type){
        L.d(ShoppingCartUtil.class,"deleteShoppingCart storeId="+storeId+",channelSkuId="+channelSkuId
                +",type="+type);
        List<ShoppingCart> shoppingCartList =  DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.ChannelSkuId.eq(channelSkuId),ShoppingCartDao.Properties.StoreId.eq(storeId)
                ,ShoppingCartDao.Properties.Type.eq(type)).build().list();

        if (shoppingCartList!=null&&shoppingCartList.size()>0){

            int size = shoppingCartList.size();
            L.d(ShoppingCartUtil.class,"deleteShoppingCart size="+size);
            ShoppingCart shoppingCart = shoppingCartList.get(0);
            DBUtil.getDaoSession().getShoppingCartDao().delete(shoppingCart);

        }

    }

    /**
     * Removes every row of the store; an empty result skips the delete.
     */
    public static void clearShoppingCart(String storeId){
        List<ShoppingCart> shoppingCartList = DBUtil.getDaoSession().getShoppingCartDao().queryBuilder()
                .where(ShoppingCartDao.Properties.StoreId.eq(storeId)).build().list();

        if (shoppingCartList!=null&&shoppingCartList.size()>0){

            // Deletes the whole list in a single transaction.
            DBUtil.getDaoSession().getShoppingCartDao().deleteInTx(shoppingCartList);

        }

    }

}
