/*
 * Wraps a list of StorageBean entries as aaData under the BaseListBean fields, with the list
 * starting empty rather than null.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库列表
 */
public class StorageListBean extends BaseListBean {

    private List<StorageBean> aaData = new ArrayList<>();

    public List<StorageBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<StorageBean> aaData) {
        this.aaData = aaData;
    }
}
