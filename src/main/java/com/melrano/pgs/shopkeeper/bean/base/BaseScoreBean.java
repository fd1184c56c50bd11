/*
 * Holds one points change as received: a type code, the amount and resulting balance as strings, a
 * remark and a creation date string.
 */
package com.melrano.pgs.shopkeeper.bean.base;

/**
 * 积分变动记录（pointType 1 为获得）
 */
public class BaseScoreBean {
    /**
     * Kept as a raw int code; this class does no mapping from codes to meaning.
     */
    private int pointType;
    /**
     * Amount and balance stay strings, so any arithmetic needs parsing first.
     */
    private String point;
    private String pointBalance;
    private String remark;
    private String createDate;

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
