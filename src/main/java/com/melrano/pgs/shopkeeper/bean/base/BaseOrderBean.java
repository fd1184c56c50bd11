/*
 * A plain data holder for an order summary. It has an id, a bill number, the submit date, and the
 * requested, sent and received counts and amounts, plus the status and a reject flag. Every value
 * is a string, so callers parse numbers and dates themselves. There is no logic beyond getters and
 * setters.
 */
package com.melrano.pgs.shopkeeper.bean.base;

/**
 * 订单基础实体
 */

public class BaseOrderBean {

    /**
     * Starts as "" so a getter returns empty text until the field is set. orderRequireAmount,
     * realRecCount and realRecAmount have no default and return null instead.
     */
    private String orderSumId = "";
    private String billNum = "";
    private String orderSubmitDate = "";
    private String orderRequireCount = "";
    /**
     * Has no default, unlike the count next to it, so it stays null until set.
     */
    private String orderRequireAmount;
    private String orderSendoutAmount = "";
    private String realRecCount;
    private String realRecAmount;
    private String orderRecAmount = "";
    private String orderStatus = "";
    /**
     * A string flag that starts as ""; only the values the server sends give it meaning.
     */
    private String isAllReject = "";


    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getOrderRequireCount() {
        return orderRequireCount;
    }

    public void setOrderRequireCount(String orderRequireCount) {
        this.orderRequireCount = orderRequireCount;
    }

    public String getOrderRequireAmount() {
        return orderRequireAmount;
    }

    public void setOrderRequireAmount(String orderRequireAmount) {
        this.orderRequireAmount = orderRequireAmount;
    }

    public String getRealRecAmount() {
        return realRecAmount;
    }

    public void setRealRecAmount(String realRecAmount) {
        this.realRecAmount = realRecAmount;
    }

    public String getRealRecCount() {
        return realRecCount;
    }

    public void setRealRecCount(String realRecCount) {
        this.realRecCount = realRecCount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(String orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
    }

    public String getIsAllReject() {
        return isAllReject;
    }

    public void setIsAllReject(String isAllReject) {
        this.isAllReject = isAllReject;
    }

    public String getOrderSumId() {
        return orderSumId;
    }

    public void setOrderSumId(String orderSumId) {
        this.orderSumId = orderSumId;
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
}
