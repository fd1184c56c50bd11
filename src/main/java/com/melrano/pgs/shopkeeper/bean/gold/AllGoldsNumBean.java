/*
 * Holds a gold-endpoint reply that adds a cumulative points sum, carried as text, to the fields
 * GoldBaseBean already declares.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.zenvelix.common_base.base.GoldBaseBean;

public class AllGoldsNumBean extends GoldBaseBean{

    /**
     * resultFlag : 0
     * message :
     * data : {}
     * toatalSumPoints : 2000
     */

    private String toatalSumPoints;

    public String getToatalSumPoints() {
        return toatalSumPoints;
    }

    public void setToatalSumPoints(String toatalSumPoints) {
        this.toatalSumPoints = toatalSumPoints;
    }
}
