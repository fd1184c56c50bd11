/*
 * Holds one headline title and its url string, both null until set and stored as given.
 */
package com.melrano.pgs.shopkeeper.bean.message;

/**
 * 首页头条
 */
public class MsgBean {
    private String messageTitle;
    private String url;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
