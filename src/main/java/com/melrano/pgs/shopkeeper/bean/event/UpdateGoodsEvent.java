package com.melrano.pgs.shopkeeper.bean.event;

/**
 * 刷新套餐选菜 Event
 */
public class UpdateGoodsEvent {
}
