/*
 * Holds the product category reply as a list of SortData entries, each with a code, name, id,
 * parent id and enable status, all as strings.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class GoodsSortBean {
    private List<SortData> sortData = new ArrayList<>();

    /**
     * The accessors are named getAaData and setAaData although the field is sortData, so callers
     * reach this list only through the aaData names.
     */
    public List<SortData> getAaData() {
        return sortData;
    }

    public void setAaData(List<SortData> sortData) {
        this.sortData = sortData;
    }

    /**
     * A non-static inner class, so creating a SortData needs an enclosing GoodsSortBean instance;
     * catalogPid points each entry at its parent category's id.
     */
    public class SortData {
        private String catalogCode;
        private String catalogName;
        private String catalogID;
        /**
         * 父类ID
         */
        private String catalogPid;
        /**
         * 分类状态 0:启用 1:不启用
         */
        private String catalogStatus;

        public String getCatalogCode() {
            return catalogCode;
        }

        public void setCatalogCode(String catalogCode) {
            this.catalogCode = catalogCode;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCatalogID() {
            return catalogID;
        }

        public void setCatalogID(String catalogID) {
            this.catalogID = catalogID;
        }

        public String getCatalogPid() {
            return catalogPid;
        }

        public void setCatalogPid(String catalogPid) {
            this.catalogPid = catalogPid;
        }

        public String getCatalogStatus() {
            return catalogStatus;
        }

        public void setCatalogStatus(String catalogStatus) {
            this.catalogStatus = catalogStatus;
        }
    }
}
