/*
 * Holds a gold-endpoint reply that adds one total-points value, kept as a string, to the fields
 * inherited from GoldBaseBean.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.zenvelix.common_base.base.GoldBaseBean;

public class AllGoldBean extends GoldBaseBean{

    /**
     * resultFlag : 0
     * message :
     * data : {}
     * toatalPoints : 100
     */

    private String toatalPoints;

    public String getToatalPoints() {
        return toatalPoints;
    }

    public void setToatalPoints(String toatalPoints) {
        this.toatalPoints = toatalPoints;
    }
}
