/*
 * Holds an order's detail reply. It keeps the required, payable, paid and received amounts and
 * varieties as strings, along with paging counts, a message, a result flag and the item rows in
 * aaData. It also keeps contact and creator details, a cancel flag and a package count. The class
 * extends no list base class, so it declares its own total, pagerSize, message and resultFlag.
 * Strings default to empty and the list starts empty, so a screen can bind every value without
 * null checks. The amounts stay as text and must be parsed before any arithmetic.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.order.OrderDetailsListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单详情
 */
public class OrderDetailsListBean {
    /**
     * Starts false, so an order counts as not cancellable unless the reply says otherwise; its
     * getter is getCanCancel rather than isCanCancel.
     */
    private boolean canCancel;
    /**
     * 需求金额
     */
    private String orderRequireAmount = "";
    /**
     * 应付金额
     */
    private String orderSendoutAmount = "";
    /**
     * 已付金额
     */
    private String orderPaidAmount = "";
    /**
     * 实收金额
     */
    private String orderRecAmount = "";
    /**
     * 需求品种
     */
    private String orderRequireVarieties = "";
    /**
     * 发货品种
     */
    private String orderSendoutVarieties = "";
    /**
     * 实收品种
     */
    private String orderRecVarieties = "";
    /**
     * Both counts start at 0 until the reply sets them, so a caller that derives page counts from
     * total and pagerSize should handle the zero case.
     */
    private int total = 0;
    private int pagerSize = 0;
    private String message = "";
    /**
     * Holds rows of OrderDetailsListItemBean; the list starts empty, so iterating it before data
     * arrives simply does nothing.
     */
    private List<OrderDetailsListItemBean> aaData = new ArrayList<>();
    private String fullname = "";
    private String mobile = "";
    private String address = "";
    private String creatorName = "";
    /**
     * Kept as a string, so compare it as text; it starts empty rather than null.
     */
    private String resultFlag = "";
    /**
     * Left at the int default of 0 until set.
     */
    private int packageCount;


    public String getOrderPaidAmount() {
        return orderPaidAmount;
    }

    public void setOrderPaidAmount(String orderPaidAmount) {
        this.orderPaidAmount = orderPaidAmount;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean getCanCancel() {
        return canCancel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderRecAmount() {
        return orderRecAmount;
    }

    public void setOrderRecAmount(String orderRecAmount) {
        this.orderRecAmount = orderRecAmount;
    }

    public String getOrderRecVarieties() {
        return orderRecVarieties;
    }

    public void setOrderRecVarieties(String orderRecVarieties) {
        this.orderRecVarieties = orderRecVarieties;
    }

    public String getOrderRequireAmount() {
        return orderRequireAmount;
    }

    public void setOrderRequireAmount(String orderRequireAmount) {
        this.orderRequireAmount = orderRequireAmount;
    }

    public String getOrderRequireVarieties() {
        return orderRequireVarieties;
    }

    public void setOrderRequireVarieties(String orderRequireVarieties) {
        this.orderRequireVarieties = orderRequireVarieties;
    }

    public String getOrderSendoutAmount() {
        return orderSendoutAmount;
    }

    public void setOrderSendoutAmount(String orderSendoutAmount) {
        this.orderSendoutAmount = orderSendoutAmount;
    }

    public String getOrderSendoutVarieties() {
        return orderSendoutVarieties;
    }

    public void setOrderSendoutVarieties(String orderSendoutVarieties) {
        this.orderSendoutVarieties = orderSendoutVarieties;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagerSize() {
        return pagerSize;
    }

    public void setPagerSize(int pagerSize) {
        this.pagerSize = pagerSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<OrderDetailsListItemBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<OrderDetailsListItemBean> aaData) {
        this.aaData = aaData;
    }

}
