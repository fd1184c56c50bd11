/*
 * Holds one returned-goods line on top of BaseGoodsBean: the requested return amount and count,
 * the actual ones, a per-unit return price and a detail id. It also declares its own skuCode and
 * skuPrice and overrides the base accessors for them. Reads and writes through those methods
 * therefore use the fields in this class.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;

public class BackOrderGoodsBean extends BaseGoodsBean {
	//applyBackAmount : 0
	//	applyBackCount : 0
	//	backedCount : 0
	//	backedAmount : 0
	//
	//	id : 15
	//	backDetailId : 22
	//	realBackAmount : 0
	//	realBackCount : 0
	//	skuBackPrice : 0.01
	//

	private double backAmount;//申请退货金额
	private int backCount;//申请退货数量
	private int backDetailId;
	private String skuImage;
	/**
	 * realBackAmount and realBackCount sit beside backAmount and backCount. Nothing here computes
	 * either pair from the other or from skuBackPrice.
	 */
	private double realBackAmount;
	private int realBackCount;
	//	一共退多少钱，多少钱/1
	private double skuBackPrice;//退货当时的单位单价
/**
 * The overriding accessors below read and write these two fields, not whatever storage
 * BaseGoodsBean uses for the same values.
 */
private String skuCode;
/**
 * skuPrice is a String while skuBackPrice is a double, so comparing the two needs a parse first.
 */
private String skuPrice;
	public String getSkuImage() {
		return skuImage;
	}

	public void setSkuImage(String skuImage) {
		this.skuImage = skuImage;
	}

	public double getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(double backAmount) {
		this.backAmount = backAmount;
	}

	public int getBackCount() {
		return backCount;
	}

	public void setBackCount(int backCount) {
		this.backCount = backCount;
	}

	public int getBackDetailId() {
		return backDetailId;
	}

	public void setBackDetailId(int backDetailId) {
		this.backDetailId = backDetailId;
	}

	public double getRealBackAmount() {
		return realBackAmount;
	}

	public void setRealBackAmount(double realBackAmount) {
		this.realBackAmount = realBackAmount;
	}

	public int getRealBackCount() {
		return realBackCount;
	}

	public void setRealBackCount(int realBackCount) {
		this.realBackCount = realBackCount;
	}

	public double getSkuBackPrice() {
		return skuBackPrice;
	}

	public void setSkuBackPrice(double skuBackPrice) {
		this.skuBackPrice = skuBackPrice;
	}

	@Override
	public String getSkuCode() {
		return skuCode;
	}

	@Override
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	@Override
	public String getSkuPrice() {
		return skuPrice;
	}

	@Override
	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}
}
