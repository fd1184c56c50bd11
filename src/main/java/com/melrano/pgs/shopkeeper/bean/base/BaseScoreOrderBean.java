/*
 * Holds one entry in the points order list: bill number, status code, owner id, cancel and
 * rejection flags, three date strings and a point value. Every field is plain state behind a
 * getter and setter. Nothing here parses the dates, checks the status code against the values
 * listed above, or ties the two flags to the status, so any string or combination is accepted as
 * given.
 */
package com.melrano.pgs.shopkeeper.bean.base;

/**
 * 订货列表
 */
public class BaseScoreOrderBean {


    /**
     * billNum : 截货单的billNum
     * billSubmitDate : 2015-01-16 15:54:29
     * sumId : "USER-001"
     * isCancel : false  (true,false）
     * billStatus : XJHF   (XJFH: 已发货 XJJS:已接受  待匹配：WPP  →  匹配中：PP →  匹配部分成功： PPB  →  匹配成功：PP1)
     * isAllReject : false (全部被拒绝)
     * billSendoutDate : 2015-01-14 15:54:29
     * billRecDate : 2015-01-17 15:54:29
     * billPoint : 100
     */

    private String billNum;
    private String billSubmitDate;
    private String sumId;
    /**
     * Both boolean flags default to false, so an entry whose source never sets them reads as
     * neither cancelled nor fully rejected.
     */
    private boolean isCancel;
    private String billStatus;
    private boolean isAllReject;
    private String billSendoutDate;
    private String billRecDate;
    /**
     * Stored as a String even though the sample shows a whole number; callers that need arithmetic
     * must parse it and handle a null or non-numeric value themselves.
     */
    private String billPoint;

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public boolean isAllReject() {
        return isAllReject;
    }

    public void setIsAllReject(boolean isAllReject) {
        this.isAllReject = isAllReject;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public String getSumId() {
        return sumId;
    }

    public void setSumId(String sumId) {
        this.sumId = sumId;
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getBillSubmitDate() {
        return billSubmitDate;
    }

    public void setBillSubmitDate(String billSubmitDate) {
        this.billSubmitDate = billSubmitDate;
    }

    public String getBillSendoutDate() {
        return billSendoutDate;
    }

    public void setBillSendoutDate(String billSendoutDate) {
        this.billSendoutDate = billSendoutDate;
    }

    public String getBillRecDate() {
        return billRecDate;
    }

    public void setBillRecDate(String billRecDate) {
        this.billRecDate = billRecDate;
    }

    public String getBillPoint() {
        return billPoint;
    }

    public void setBillPoint(String billPoint) {
        this.billPoint = billPoint;
    }
}
