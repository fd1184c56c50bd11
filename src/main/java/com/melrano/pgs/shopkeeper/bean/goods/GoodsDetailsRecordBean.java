/*
 * Records one recent order in a product's log: a delivery type code, an order summary id, a bill
 * number, a submission time and a received count.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

/**
 * 商品日志
 * 最近下单详情bean
 */
public class GoodsDetailsRecordBean {

    private int deliveryType;// 送货方式，0：无，1：限时电话通知，2：送货前电话通知
    /**
     * The string fields here have no default, so they read as null until set, while deliveryType
     * starts at 0, the no-delivery code.
     */
    private String orderSumId;
    private String billNum;
    private String submitTime;
    private String realRecCount;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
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

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getRealRecCount() {
        return realRecCount;
    }

    public void setRealRecCount(String realRecCount) {
        this.realRecCount = realRecCount;
    }
}
