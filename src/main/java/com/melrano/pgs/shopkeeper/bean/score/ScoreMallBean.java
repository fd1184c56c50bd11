/*
 * Holds a points-mall listing: the logged-in user's id, that user's point balance, and the
 * BaseScoreGoodsBean items that getAaData returns.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreGoodsBean;

import java.util.List;

public class ScoreMallBean extends BaseListBean {
    /**
     * Defaults to 0 until set, so a 0 read back may mean the setter never ran.
     */
    private long loginUserid;
    /**
     * An int here, so a balance above Integer.MAX_VALUE cannot be held.
     */
    private int pointBalance;//积分余额
    private List<BaseScoreGoodsBean> scoreMallItemBeanList;

    public long getLoginUserid() {
        return loginUserid;
    }

    public void setLoginUserid(long loginUserid) {
        this.loginUserid = loginUserid;
    }

    public int getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(int pointBalance) {
        this.pointBalance = pointBalance;
    }

    @Override
    public List<BaseScoreGoodsBean> getAaData() {
        return scoreMallItemBeanList;
    }

    public void setAaData(List<BaseScoreGoodsBean> scoreMallItemBeanList) {
        this.scoreMallItemBeanList = scoreMallItemBeanList;
    }
}
