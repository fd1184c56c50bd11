/*
 * Carries a score-detail page: a point balance plus a list of BaseScoreBean entries, which the
 * inherited getAaData slot returns.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreBean;

import java.util.List;

public class ScoreDetailBean extends BaseListBean {
    /**
     * Kept as a String, unlike the int balance in ScoreMallBean, so any arithmetic on it needs
     * parsing first.
     */
    private String pointBalance;//积分余额
    private List<BaseScoreBean> scoreDetailBeanItemList;

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }


    @Override
    public List<BaseScoreBean> getAaData() {
        return scoreDetailBeanItemList;
    }

    public void setAaData(List<BaseScoreBean> scoreDetailBeanItemList) {
        this.scoreDetailBeanItemList = scoreDetailBeanItemList;
    }
}
