/*
 * Wraps a list of GoodsCategoryBean entries under aaData; the list starts empty, so a read before
 * any set returns an empty list.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryListBean {
    private List<GoodsCategoryBean> aaData = new ArrayList<>();

    public List<GoodsCategoryBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<GoodsCategoryBean> aaData) {
        this.aaData = aaData;
    }
}
