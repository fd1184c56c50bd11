/*
 * One page of messages in aaData, with iTotalRecords as the count.
 */
package com.melrano.pgs.shopkeeper.bean.message;

import java.util.List;

/**
 * 消息分页列表
 */
public class MessageBean {
    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<MessageListBean> aaData;
    private int iTotalRecords;

    public List<MessageListBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<MessageListBean> aaData) {
        this.aaData = aaData;
    }

    public int getiTotalRecords() {
        return iTotalRecords;
    }

    public void setiTotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }
}
