/*
 * Holds one message as six strings: title, content, date, a type code, a link code and sumId. Both
 * codes are strings, so checks against values such as "2000" need equals rather than ==.
 */
package com.melrano.pgs.shopkeeper.bean.message;

/**
 * 一条消息；type 为 "2000" 或 link 为 "1201" 时是积分订单消息，sumId 为订单号
 */
public class MessageListBean {
    private String title;
    private String content;
    /**
     * The date arrives as text; this class does no parsing or time zone handling.
     */
    private String createDate;
    private String type;
    private String link;
    /**
     * Kept as a string, so an order number keeps any leading zeros.
     */
    private String sumId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSumId() {
        return sumId;
    }

    public void setSumId(String sumId) {
        this.sumId = sumId;
    }
}
