/*
 * Adds a consignee, mobile and store address, all strings, plus an aaData list of goods to what
 * BaseScoreOrderBean holds.
 */
package com.melrano.pgs.shopkeeper.bean.score;

import java.util.List;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreOrderBean;

/**
 * 积分兑换订单详情
 */
public class ScoreExchangeOrderDetailBean extends BaseScoreOrderBean {
    private String consignee;
    private String mobile;
    /**
     * Independent of any shop bean's field with the same name.
     */
    private String storeAddress;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ScoreExchangeRecordGoodsBean> aaData;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public List<ScoreExchangeRecordGoodsBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<ScoreExchangeRecordGoodsBean> aaData) {
        this.aaData = aaData;
    }
}
