/*
 * Holds one page of entries in results with a separate total count; results stays null and total 0
 * until set.
 */
package com.melrano.pgs.shopkeeper.bean.capital;

import java.util.List;

/**
 * 资金授权分页列表
 */
public class CapitalAuthorizationBean {
    private List<CapitalAuthorizationListBean> results;
    private int total;

    public List<CapitalAuthorizationListBean> getResults() {
        return results;
    }

    public void setResults(List<CapitalAuthorizationListBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
