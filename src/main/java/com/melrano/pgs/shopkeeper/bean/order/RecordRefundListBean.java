/*
 * Adds a list of RecordRefundBean results to BaseListBean. The list starts empty, but setResults
 * accepts null, after which getResults returns null.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

public class RecordRefundListBean  extends BaseListBean {

    private List<RecordRefundBean> results = new ArrayList<>();

    public List<RecordRefundBean> getResults() {
        return results;
    }

    public void setResults(List<RecordRefundBean> results) {
        this.results = results;
    }

}
