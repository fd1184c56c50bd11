/*
 * Integer codes for orders: NEW is 1, ON_ROAD 2 and HISTORY 3.
 */
package com.melrano.pgs.shopkeeper.utils;

public class OrderStatus {

    /**
     * 新订单
     */
    public static final int NEW = 1;

    /**
     * 已完成订单
     */
    public static final int HISTORY = 3;

    /**
     * 在途订单
     */
    public static final int ON_ROAD = 2;
}
