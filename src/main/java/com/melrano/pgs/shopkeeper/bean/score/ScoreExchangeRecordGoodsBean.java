/*
 * Extends the base score-goods bean with two counts, both stored as Strings, for goods shown in an
 * exchange record.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseScoreGoodsBean;

public class ScoreExchangeRecordGoodsBean extends BaseScoreGoodsBean {
    /**
     * Stored as text, so parse it before comparing or summing.
     */
    private String discountCount;
    private String redeemCount;

    public String getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(String discountCount) {
        this.discountCount = discountCount;
    }

    public String getRedeemCount() {
        return redeemCount;
    }

    public void setRedeemCount(String redeemCount) {
        this.redeemCount = redeemCount;
    }
}
