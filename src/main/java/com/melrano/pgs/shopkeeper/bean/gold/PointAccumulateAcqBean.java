/*
 * Wraps the reply for collecting gold from accumulated points and adds totalSumPoints as a double,
 * so this sum is numeric where the other gold beans keep their totals as strings.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.zenvelix.common_base.base.GoldBaseBean;

/**
 * @Description: 积分累计领取金币
 * @package: com.melrano.pgs.shopkeeper.bean.gold
 */

public class PointAccumulateAcqBean extends GoldBaseBean{

    /**
     * resultFlag : 0
     * message :
     * totalSumPoints : 500
     * data : {}
     */

    private double totalSumPoints;

    public double getTotalSumPoints() {
        return totalSumPoints;
    }

    public void setTotalSumPoints(double totalSumPoints) {
        this.totalSumPoints = totalSumPoints;
    }

}
