/*
 * Holds the summary row for one funds authorization in a list, using a subset of the detail
 * record's fields: record id, status, bill number, granted amount and apply time. The constructor
 * uses the same defaults as the detail record: empty strings, -1 for the status and "0.00" for the
 * amount. Rows therefore display without null checks until a setter overwrites a field.
 */
package com.melrano.pgs.shopkeeper.bean.capital;

/**
 * 授权列表
 */
public class CapitalAuthorizationListBean {
    private String grantRecordId;
    private int grantStatus;
    private String grantBillNum;
    private String grantAmount;
    private String applyTime;

    public CapitalAuthorizationListBean() {
        grantRecordId = "";
        grantStatus = -1;
        grantBillNum = "";
        grantAmount = "0.00";
        applyTime = "";
    }

    public String getGrantRecordId() {
        return grantRecordId;
    }

    public void setGrantRecordId(String grantRecordId) {
        this.grantRecordId = grantRecordId;
    }

    public int getGrantStatus() {
        return grantStatus;
    }

    public void setGrantStatus(int grantStatus) {
        this.grantStatus = grantStatus;
    }

    public String getGrantBillNum() {
        return grantBillNum;
    }

    public void setGrantBillNum(String grantBillNum) {
        this.grantBillNum = grantBillNum;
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
}
