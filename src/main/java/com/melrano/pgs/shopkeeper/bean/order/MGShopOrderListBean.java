/*
 * Holds one page of shop orders: a total and a page size kept as strings, plus a list of per-order
 * rows of type OrderListNew. Every String field starts as an empty string and the list starts
 * empty, so a new instance returns no nulls until a setter is passed null. Each row is a
 * non-static inner class, so it carries a hidden reference to the page object that created it and
 * is built as outer.new OrderListNew(). Both classes implement Serializable, and serializing a row
 * also writes its enclosing page.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MGShopOrderListBean implements Serializable {

    /**
     * Total and page size are kept as text, so any arithmetic on them needs parsing first, and the
     * empty default is not a parseable number.
     */
    private String total = "";
    private String pagerSize = "";
    /**
     * The list is stored as orderListNew but reached only through getAaData and setAaData, so
     * under JavaBeans naming the property is aaData.
     */
    private List<OrderListNew> orderListNew = new ArrayList<>();

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPagerSize() {
        return pagerSize;
    }

    public void setPagerSize(String pagerSize) {
        this.pagerSize = pagerSize;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove rows change this page
     * directly.
     */
    public List<OrderListNew> getAaData() {
        return orderListNew;
    }

    /**
     * Replaces the list reference outright; passing null drops the empty-list default, and later
     * getAaData calls then return null.
     */
    public void setAaData(List<OrderListNew> orderListNew) {
        this.orderListNew = orderListNew;
    }

    /**
     * One order row. As an inner class, each instance is tied to one MGShopOrderListBean, and its
     * implicit constructor takes that instance as a hidden argument.
     */
    public class OrderListNew implements Serializable{

        private String storeId = "";
        private String storeName = "";
        private String  storeAddress = "";
        private String firstLink = "";
        private String firstLinkMobile = "";
        private String orderSumId = "";
        private String billNum = "";
        /**
         * Status is free text; the bean checks no allowed values, so an empty string is what
         * readers see until a status is set.
         */
        private String orderStatus = "";
        private String orderRequireVarieties = "";
        /**
         * The order amount fields are independent strings, and the bean keeps no relation between
         * them; setting orderSendoutAmount to "5" leaves orderRequireAmount unchanged.
         */
        private String orderRequireAmount = "";
        private String orderSendoutAmount = "";
        private String orderRecAmount = "";
        private String orderPaidAmount = "";
        private String creatorName = "";
        private String creatorMobile = "";
        /**
         * Dates are opaque strings with no format enforced here, so any parsing or ordering by
         * time is left to callers.
         */
        private String orderSubmitDate = "";
        private String orderSendoutDate = "";
        private String storeRecDate = "";
        /**
         * Coordinate and distance are both plain strings; nothing here computes the distance from
         * the coordinate, so each is set on its own.
         */
        private String storeCoordinate = "";
        private String distance = "";
        private String version = "";
        /**
         * Held as a String, not a boolean, so any yes/no check compares text, and the empty
         * default is what such a check sees until set.
         */
        private String canCancel = "";
        /**
         * Unlike the String fields, these two have no initializer, so a new row reports
         * deliveryType 0 and isAllReject false.
         */
        private int deliveryType ;
        private boolean isAllReject;

        public String getOrderPaidAmount() {
            return orderPaidAmount;
        }

        public void setOrderPaidAmount(String orderPaidAmount) {
            this.orderPaidAmount = orderPaidAmount;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setIsAllReject(boolean isAllReject) {
            this.isAllReject = isAllReject;
        }

        public boolean isAllReject(){
            return isAllReject;
        }

        public String getCanCancel() {
            return canCancel;
        }

        public void setCanCancel(String canCancel) {
            this.canCancel = canCancel;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCreatorMobile() {
            return creatorMobile;
        }

        public void setCreatorMobile(String creatorMobile) {
            this.creatorMobile = creatorMobile;
        }

        public String getFirstLinkMobile() {
            return firstLinkMobile;
        }

        public void setFirstLinkMobile(String firstLinkMobile) {
            this.firstLinkMobile = firstLinkMobile;
        }

        public String getFirstLink() {
            return firstLink;
        }

        public void setFirstLink(String firstLink) {
            this.firstLink = firstLink;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getStoreCoordinate() {
            return storeCoordinate;
        }

        public void setStoreCoordinate(String storeCoordinate) {
            this.storeCoordinate = storeCoordinate;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getOrderRequireAmount() {
            return orderRequireAmount;
        }

        public void setOrderRequireAmount(String orderRequireAmount) {
            this.orderRequireAmount = orderRequireAmount;
        }

        public String getOrderSendoutAmount() {
            return orderSendoutAmount;
        }

        public void setOrderSendoutAmount(String orderSendoutAmount) {
            this.orderSendoutAmount = orderSendoutAmount;
        }

        public String getOrderRecAmount() {
            return orderRecAmount;
        }

        public void setOrderRecAmount(String orderRecAmount) {
            this.orderRecAmount = orderRecAmount;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getOrderSumId() {
            return orderSumId;
        }

        public void setOrderSumId(String orderSumId) {
            this.orderSumId = orderSumId;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderRequireVarieties() {
            return orderRequireVarieties;
        }

        public void setOrderRequireVarieties(String orderRequireVarieties) {
            this.orderRequireVarieties = orderRequireVarieties;
        }

        public String getOrderSubmitDate() {
            return orderSubmitDate;
        }

        public void setOrderSubmitDate(String orderSubmitDate) {
            this.orderSubmitDate = orderSubmitDate;
        }

        public String getOrderSendoutDate() {
            return orderSendoutDate;
        }

        public void setOrderSendoutDate(String orderSendoutDate) {
            this.orderSendoutDate = orderSendoutDate;
        }

        public String getStoreRecDate() {
            return storeRecDate;
        }

        public void setStoreRecDate(String storeRecDate) {
            this.storeRecDate = storeRecDate;
        }
    }
}
