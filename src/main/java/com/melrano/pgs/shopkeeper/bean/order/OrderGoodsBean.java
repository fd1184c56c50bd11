/*
 * Carries one goods line of an order on top of BaseGoodsBean, adding required, sent-out and
 * received quantities and amounts, a submit date and a status, all as Strings. None of these
 * fields has an initializer, so every getter here returns null until its setter runs.
 * getOrderRequireCount and setOrderRequireCount override the base methods and use this class's own
 * field.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;

public class OrderGoodsBean extends BaseGoodsBean {
    private String orderRequireAmount;
    private String orderRequireCount;
    private String orderSubmitDate;
    private String realRecAmount;
    private String realRecCount;
    /**
     * Among these order beans, realRequireCount appears only here. It is independent of
     * orderRequireCount, and nothing keeps the two equal.
     */
    private String realRequireCount;
    private String realSendoutAmount;
    private String realSendoutCount;
    private String orderStatus;

    public String getOrderRequireAmount() {
        return orderRequireAmount;
    }

    public void setOrderRequireAmount(String orderRequireAmount) {
        this.orderRequireAmount = orderRequireAmount;
    }

    @Override
    public String getOrderRequireCount() {
        return orderRequireCount;
    }

    @Override
    public void setOrderRequireCount(String orderRequireCount) {
        this.orderRequireCount = orderRequireCount;
    }

    public String getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(String orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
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

    public String getRealRequireCount() {
        return realRequireCount;
    }

    public void setRealRequireCount(String realRequireCount) {
        this.realRequireCount = realRequireCount;
    }

    public String getRealSendoutAmount() {
        return realSendoutAmount;
    }

    public void setRealSendoutAmount(String realSendoutAmount) {
        this.realSendoutAmount = realSendoutAmount;
    }

    public String getRealSendoutCount() {
        return realSendoutCount;
    }

    public void setRealSendoutCount(String realSendoutCount) {
        this.realSendoutCount = realSendoutCount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String  orderStatus) {
        this.orderStatus = orderStatus;
    }

}
