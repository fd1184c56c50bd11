/*
 * Extends BaseOrderBean with detail fields for one order: store and contact text, a remark, two
 * dates and three variety counts. Every added field is a String that starts empty and is read and
 * written through plain accessors, so nothing here converts or checks the values.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.melrano.pgs.shopkeeper.bean.base.BaseOrderBean;

public class MyOrderDetailsBean extends BaseOrderBean {
    /**
     * Variety counts are kept as text, and the three variety fields are independent; the bean
     * never checks that the sent-out or received counts stay within the required count.
     */
    private String orderRequireVarieties = "";

    private String storeName = "";
    private String firstLink = "";
    private String firstLinkMobile = "";
    private String creatorName = "";
    /**
     * Kept apart from firstLinkMobile; the bean does not derive either number from the other.
     */
    private String mobile = "";
    private String orderRemark = "";
    /**
     * Free-form date text with no format parsed or enforced; an empty string means the value was
     * never set or was set empty.
     */
    private String aboutArriveDate = "";
    private String storeRecDate = "";
    private String orderSendoutVarieties = "";
    private String orderRecVarieties = "";

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderRequireVarieties() {
        return orderRequireVarieties;
    }

    public void setOrderRequireVarieties(String orderRequireVarieties) {
        this.orderRequireVarieties = orderRequireVarieties;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getFirstLink() {
        return firstLink;
    }

    public void setFirstLink(String firstLink) {
        this.firstLink = firstLink;
    }

    public String getFirstLinkMobile() {
        return firstLinkMobile;
    }

    public void setFirstLinkMobile(String firstLinkMobile) {
        this.firstLinkMobile = firstLinkMobile;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getAboutArriveDate() {
        return aboutArriveDate;
    }

    public void setAboutArriveDate(String aboutArriveDate) {
        this.aboutArriveDate = aboutArriveDate;
    }

    public String getStoreRecDate() {
        return storeRecDate;
    }

    public void setStoreRecDate(String storeRecDate) {
        this.storeRecDate = storeRecDate;
    }

    public String getOrderSendoutVarieties() {
        return orderSendoutVarieties;
    }

    public void setOrderSendoutVarieties(String orderSendoutVarieties) {
        this.orderSendoutVarieties = orderSendoutVarieties;
    }

    public String getOrderRecVarieties() {
        return orderRecVarieties;
    }

    public void setOrderRecVarieties(String orderRecVarieties) {
        this.orderRecVarieties = orderRecVarieties;
    }
}
