/*
 * Describes one saved search-history row for LitePal. Extending LitePalSupport lets an instance be
 * saved and queried as a table row, with columns following the three private fields. The type
 * separates home-page searches (1) from shop searches (2), but nothing here restricts it to those
 * values.
 */
package com.melrano.pgs.shopkeeper.bean.db;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史记录数据库操作类
 */
public class SearchHistoryDB extends LitePalSupport {
    /**
     * search_type : 类型 1 首页搜索记录 2 店铺搜索
     * search_info : 搜索的数据
     * search_time : 搜索时间
     */

    private int search_type;
    private String search_info;
    private long search_time;

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

    public String getSearch_info() {
        return search_info;
    }

    public void setSearch_info(String search_info) {
        this.search_info = search_info;
    }

    public long getSearch_time() {
        return search_time;
    }

    public void setSearch_time(long search_time) {
        this.search_time = search_time;
    }
}
