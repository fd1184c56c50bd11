/*
 * One page of favorites with a total count; favorites is null and total 0 until set.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import java.util.List;

/**
 * 收藏商品分页列表
 */
public class CollectListBean {
    /**
     * The list is stored and returned as the same reference, with no copy.
     */
    private List<CollectBean> favorites;
    private int total;

    public List<CollectBean> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<CollectBean> favorites) {
        this.favorites = favorites;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
