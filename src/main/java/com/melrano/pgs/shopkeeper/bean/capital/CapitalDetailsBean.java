/*
 * Same shape as the authorization list, plus totalBalance kept as a string. results starts null
 * and total at 0 until set, so callers must handle a missing list.
 */
package com.melrano.pgs.shopkeeper.bean.capital;

import java.util.List;

/**
 * 资金明细分页列表及总余额
 */
public class CapitalDetailsBean {
    private List<CapitalDetailsListBean> results;
    private int total;
    private String totalBalance;

    public List<CapitalDetailsListBean> getResults() {
        return results;
    }

    public void setResults(List<CapitalDetailsListBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }
}
