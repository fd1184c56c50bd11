/*
 * Holds one page of packages in aaData with a total count.
 */
package com.melrano.pgs.shopkeeper.bean.discounts;

import java.util.List;

/**
 * 套餐分页列表
 */
public class PackageListBean {
    /**
     * Elements are AaDataBean, an empty subclass, so they carry exactly the fields of
     * PackageDetailsBean.
     */
    private List<AaDataBean> aaData;
    private int total;

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 列表中的一个套餐，字段与套餐详情相同
     */
    public static class AaDataBean extends PackageDetailsBean {
    }
}
