/*
 * Holds a single boolean flag, false by default, and is Serializable so it can be stored or passed
 * whole.
 */
package com.melrano.pgs.shopkeeper.bean.message;

import java.io.Serializable;

public class HasInfoBean implements Serializable {

    /**
     * hasInfo : false
     */

    private boolean hasInfo;

    public boolean isHasInfo() {
        return hasInfo;
    }

    public void setHasInfo(boolean hasInfo) {
        this.hasInfo = hasInfo;
    }
}
