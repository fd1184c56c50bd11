/*
 * Holds only a phone string for the salesman, null until set.
 */
package com.melrano.pgs.shopkeeper.bean.my;

/**
 * 业务员
 */
public class SalesmanBean {
    private String orderMemberPhone;

    public String getOrderMemberPhone() {
        return orderMemberPhone;
    }

    public void setOrderMemberPhone(String orderMemberPhone) {
        this.orderMemberPhone = orderMemberPhone;
    }
}
