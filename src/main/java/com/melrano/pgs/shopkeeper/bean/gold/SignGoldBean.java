/*
 * Adds a points string and an int type code on top of SuccessBean, so one parsed response carries
 * both.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;

/**
 * 签到、领取金币等操作的结果
 */
public class SignGoldBean extends SuccessBean {
    private String points;
    private int type;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
