/*
 * Carries the monthly points reply on top of the GoldBaseBean fields: a points count and a date,
 * both as text, and a numeric receive status.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.zenvelix.common_base.base.GoldBaseBean;

public class MonthRecordBean extends GoldBaseBean{


    /**
     * resultFlag : 0
     * message :
     * pointsCount : 1
     * date : 2017-01-19
     * pointsReceiveStatus : 0
     * data : {}
     */

    private String pointsCount;
    private String date;
    /**
     * Unlike the neighbouring fields this is an int, so an unset value reads as 0, the same value
     * the sample reply shows.
     */
    private int pointsReceiveStatus;

    public String getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(String pointsCount) {
        this.pointsCount = pointsCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPointsReceiveStatus() {
        return pointsReceiveStatus;
    }

    public void setPointsReceiveStatus(int pointsReceiveStatus) {
        this.pointsReceiveStatus = pointsReceiveStatus;
    }
}
