/*
 * Holds one make-up sign-in reward: a record id string, a point amount as a double and an int
 * receive code.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

/**
 * 补签金币记录；recordId 为 "0" 表示没有可领的记录
 */
public class ReplacementGoldBean {
    private String recordId;
    private double point;
    /**
     * An int code, not a boolean; 0 until set.
     */
    private int isReceive;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
