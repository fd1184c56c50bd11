/*
 * Holds the full record of one funds authorization: its ids, an int status code, the linked
 * order's amounts, balance figures, the granted amount and the apply and finish times. The
 * constructor seeds every field with a non-null default, so a new or partly filled object can be
 * shown without null checks. After that the class is plain getter and setter state with no
 * validation. Money values are kept as decimal strings, so no arithmetic or rounding happens here.
 */
package com.melrano.pgs.shopkeeper.bean.capital;

/**
 * 授权详情
 */
public class CapitalAuthorizationDetailBean {

    private String grantRecordId;
    private String grantBillNum;
    /**
     * The constructor sets this to -1 rather than the int default 0, so a record whose status was
     * never filled in can be told apart from one whose status is 0.
     */
    private int grantStatus;
    private String orderBillNum;
    private String orderAmount;
    private String orderPaidAmount;
    private String totalBalance;
    private String availableAmount;
    private String toBePaidAmount;
    private String grantAmount;
    private String applyTime;
    private String finishTime;

    /**
     * Sets empty strings for the three bill or record ids and the two times, "0.00" for the six
     * money fields and -1 for the status. A setter can still store null afterwards, so these
     * defaults hold only until a field is explicitly overwritten.
     */
    public CapitalAuthorizationDetailBean() {
        grantRecordId = "";
        grantBillNum = "";
        grantStatus = -1;
        orderBillNum = "";
        orderAmount = "0.00";
        orderPaidAmount = "0.00";
        totalBalance = "0.00";
        availableAmount = "0.00";
        toBePaidAmount = "0.00";
        grantAmount = "0.00";
        applyTime = "";
        finishTime = "";
    }

    public String getGrantRecordId() {
        return grantRecordId;
    }

    public void setGrantRecordId(String grantRecordId) {
        this.grantRecordId = grantRecordId;
    }

    public String getGrantBillNum() {
        return grantBillNum;
    }

    public void setGrantBillNum(String grantBillNum) {
        this.grantBillNum = grantBillNum;
    }

    public int getGrantStatus() {
        return grantStatus;
    }

    public void setGrantStatus(int grantStatus) {
        this.grantStatus = grantStatus;
    }

    public String getOrderBillNum() {
        return orderBillNum;
    }

    public void setOrderBillNum(String orderBillNum) {
        this.orderBillNum = orderBillNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderPaidAmount() {
        return orderPaidAmount;
    }

    public void setOrderPaidAmount(String orderPaidAmount) {
        this.orderPaidAmount = orderPaidAmount;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getToBePaidAmount() {
        return toBePaidAmount;
    }

    public void setToBePaidAmount(String toBePaidAmount) {
        this.toBePaidAmount = toBePaidAmount;
    }

    public String getGrantAmount() {
        return grantAmount;
    }

    public void setGrantAmount(String grantAmount) {
        this.grantAmount = grantAmount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
