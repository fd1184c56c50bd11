/*
 * Holds one page of order search results: a total count and a list of ResultsBean rows, one order
 * each. Amounts and status arrive as strings, while delivery and order types are int codes, so
 * each comparison needs the matching type.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import java.util.List;

/**
 * 订单搜索结果
 */
public class OrderSearchResultBean {
    private int total;
    private List<ResultsBean> results;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Static nested, so rows are created without an outer instance; every field starts null, 0 or
     * false.
     */
    public static class ResultsBean {
        private String orderId;
        private String storeName;
        private String submitTime;
        /**
         * Raw int codes, 0 when unset.
         */
        private int deliveryType;
        private int orderType;
        private String billNum;
        /**
         * Both amounts are strings, so parse them before comparing; as text, "9.00" sorts after
         * "10.00".
         */
        private String submitAmount;
        private String recAmount;
        /**
         * A string code, unlike the int orderType, so it needs equals where orderType uses ==.
         */
        private String orderStatus;
        /**
         * Carried as a string and not interpreted here.
         */
        private String version;
        private boolean isAllReject;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public String getSubmitAmount() {
            return submitAmount;
        }

        public void setSubmitAmount(String submitAmount) {
            this.submitAmount = submitAmount;
        }

        public String getRecAmount() {
            return recAmount;
        }

        public void setRecAmount(String recAmount) {
            this.recAmount = recAmount;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Accessor names keep the field's Is prefix, giving isIsAllReject and setIsAllReject.
         */
        public boolean isIsAllReject() {
            return isAllReject;
        }

        public void setIsAllReject(boolean isAllReject) {
            this.isAllReject = isAllReject;
        }
    }
}
