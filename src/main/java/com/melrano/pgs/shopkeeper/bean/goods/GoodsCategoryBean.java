/*
 * Holds one category as two strings, catalogID and catalogName, both null until set.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

/**
 * 商品分类
 */
public class GoodsCategoryBean {
    private String catalogID;
    private String catalogName;

    /**
     * Accessor names follow the fields as written, including the capital ID.
     */
    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }
}
