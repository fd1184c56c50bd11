/*
 * Base for paged list results that holds only the record total.
 */
package com.melrano.pgs.shopkeeper.bean.base;

import java.util.List;

/**
 * 分页列表的公共部分；各子类在自己的字段里保存列表并以自己的元素类型覆盖 getAaData
 */
public class BaseListBean {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns null here; only a subclass that overrides it supplies items.
     */
    public List<?> getAaData() {
        return null;
    }
}
