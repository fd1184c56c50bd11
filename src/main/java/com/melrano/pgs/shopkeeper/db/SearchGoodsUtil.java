/*
 * Keeps goods-search keywords in the shared search-history table, marking each row with type 3 so
 * rows of the other search types are never read or deleted here. Saving a keyword removes its
 * older row first, so each keyword appears once. The query, ordered newest first, yields a
 * recent-searches list.
 */
package com.melrano.pgs.shopkeeper.db;

import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品搜索的历史记录，存在 LitePal 的搜索历史表中（search_type 为 3）
 */
public class SearchGoodsUtil {

    /**
     * 商品搜索，区别于首页搜索（1）和店铺搜索（2）
     */
    private static final String GOODS_SEARCH_TYPE = "3";

    /**
     * 保存搜索词；已有的同一搜索词移到最前，空的（扫码搜索时）不存
     */
    public static void insertOrReplace(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        // Deleting before saving moves a repeated keyword to the top: saving a, then b, then a
        // again gives [a, b].
        LitePal.deleteAll(SearchHistoryDB.class, "search_type = ? and search_info = ?", GOODS_SEARCH_TYPE, keyword);
        SearchHistoryDB history = new SearchHistoryDB();
        // The column holds a number, while the query arguments pass the string form of the same
        // constant.
        history.setSearch_type(Integer.parseInt(GOODS_SEARCH_TYPE));
        history.setSearch_info(keyword);
        history.setSearch_time(System.currentTimeMillis());
        history.save();
    }

    /**
     * 搜索词，最近的在前
     */
    public static List<String> querySearchGoods() {
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryDB history : LitePal.where("search_type = ?", GOODS_SEARCH_TYPE)
                .order("search_time desc, id desc").find(SearchHistoryDB.class)) {
            keywords.add(history.getSearch_info());
        }
        return keywords;
    }

    public static void clearSearchGoods() {
        LitePal.deleteAll(SearchHistoryDB.class, "search_type = ?", GOODS_SEARCH_TYPE);
    }
}
