/*
 * One page of order records in results with a total count, left at null and 0 until set.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import java.util.List;

/**
 * 商品订货记录分页列表
 */
public class GoodsDetailsRecordListBean {
    private List<GoodsDetailsRecordBean> results;
    private int total;

    public List<GoodsDetailsRecordBean> getResults() {
        return results;
    }

    public void setResults(List<GoodsDetailsRecordBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
