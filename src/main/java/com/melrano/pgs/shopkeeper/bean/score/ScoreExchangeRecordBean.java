/*
 * Wraps one page of exchange-record orders, storing them as BaseScoreOrderBean items behind the
 * getAaData and setAaData pair.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreOrderBean;

import java.util.List;

public class ScoreExchangeRecordBean extends BaseListBean {
    private List<BaseScoreOrderBean> scoreExchangeRecordItemBeanList;

    /**
     * Returns null until setAaData has run, since the field starts with no list.
     */
    @Override
    public List<BaseScoreOrderBean> getAaData() {
        return scoreExchangeRecordItemBeanList;
    }

    public void setAaData(List<BaseScoreOrderBean> scoreExchangeRecordItemBeanList) {
        this.scoreExchangeRecordItemBeanList = scoreExchangeRecordItemBeanList;
    }
}
