/*
 * Holds one refund record: identifiers, bill number, amount, submit, finish and audit times, store
 * details, a status text, and reject and audit flags. Unlike MGShopOrderListBean, it does not
 * implement Serializable. Most String fields start empty, but auditTime and refuseRemark have no
 * initializer and read as null until set.
 */
package com.melrano.pgs.shopkeeper.bean.order;

public class RecordRefundBean  {

    private String backSumId = "";
    private String billNum = "";
    private String backAmount = "";
    private String submitTime = "";
    private String finishTime = "";
    private String storeName = "";
    private String storeId = "";
    /**
     * setAllReject and isAllReject follow JavaBeans boolean naming, so bean tools see one property
     * named allReject.
     */
    private boolean allReject;
    private String auditTime;
    private String refuseRemark;
    /**
     * Status is kept as display text, separate from the audited flag; nothing here keeps the two
     * consistent.
     */
    private String showStatus = "";
    private boolean audited;
    /**
     * An int that starts at 0.
     */
    private int version;

    public boolean isAudited() {
        return audited;
    }

    public void setAudited(boolean audited) {
        this.audited = audited;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getRefuseRemark() {
        return refuseRemark;
    }

    public void setRefuseRemark(String refuseRemark) {
        this.refuseRemark = refuseRemark;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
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

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getBackSumId() {
        return backSumId;
    }

    public void setBackSumId(String backSumId) {
        this.backSumId = backSumId;
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setAllReject(boolean allReject){
        this.allReject = allReject;
    }

    public boolean isAllReject(){
        return  allReject;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String  submitTime) {
        this.submitTime = submitTime;
    }
}
