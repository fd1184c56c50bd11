/*
 * Shared constants: the page size as a string, a date pattern, intent extra keys for points goods
 * and orders, and user-facing network error messages. It also holds Universal Image Loader display
 * options for different picture shapes.
 */
package com.melrano.pgs.shopkeeper.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Description: 常量
 */
public class Constants {

    /**
     * 分页时每页条数
     */
    public static final String DISPLAY_LENGTH = "10";

    /**
     * 列表中的日期格式
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 页面间传递的积分商品 id、积分订单 id
     */
    public static final String GOOD_ID = "GOOD_ID";
    public static final String SCORE_ORDER_ID = "SCORE_ORDER_ID";

    /**
     * 网络请求的提示
     */
    public static final String ERROR_MSG = "网络异常，请稍后重试";
    public static final String SERVER_ERROR = "服务器异常，请稍后再试";
    public static final String HTTP_TIME_OUT = "网络请求超时，请稍后重试";
    public static final String HTTP_NO_NET = "无网络，请检查您的网络状态";

    /**
     * 商品图（方形）
     */
    public static final DisplayImageOptions logoQuadrateOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * 门店图
     */
    public static final DisplayImageOptions logoOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();

    /**
     * 头像（圆形）
     */
    public static final DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

    /**
     * 套餐图（方形）
     */
    public static final DisplayImageOptions comboQuadrateOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
