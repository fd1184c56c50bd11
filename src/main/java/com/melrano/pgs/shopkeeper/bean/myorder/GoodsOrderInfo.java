/*
 * Holds two strings, an order code and a shop time, with plain accessors and no parsing; both are
 * null until set.
 */
package com.melrano.pgs.shopkeeper.bean.myorder;

public class GoodsOrderInfo {
	private String shopTime;
	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getShopTime() {
		return shopTime;
	}

	public void setShopTime(String shopTime) {
		this.shopTime = shopTime;
	}
}
