/*
 * Collects the data for one home screen: a total kept as text, a list of Infomation items, and
 * lists of ImageBean and PackageBean entries. Every field starts non-null, the string as the empty
 * string and the lists as empty ArrayLists, so a screen can iterate or show them at once. A setter
 * that is passed null still stores null.
 */
package com.melrano.pgs.shopkeeper.bean.home;

import com.melrano.pgs.shopkeeper.bean.fastbean.Infomation;

import java.util.ArrayList;
import java.util.List;

public class SalesmanHomeBean {
	/**
	 * Kept as a String rather than a number, so it is shown exactly as received and defaults to a
	 * blank instead of 0.
	 */
	private String yesTotalOrderAmount="";
	private List<Infomation> infomation=new ArrayList<>();
	private List<ImageBean> commendSku=new ArrayList<>();
	private List<ImageBean> newSku=new ArrayList<>();
	private List<ImageBean> images=new ArrayList<>();
	/**
	 * Each setter stores the caller's list reference, not a copy, so later changes to that list
	 * show up through the getters.
	 */
	private List<PackageBean> skuPackage=new ArrayList<>();

	public List<PackageBean> getSkuPackage() {
		return skuPackage;
	}

	public void setSkuPackage(List<PackageBean> skuPackage) {
		this.skuPackage = skuPackage;
	}

	public String getYesTotalOrderAmount() {
		return yesTotalOrderAmount;
	}

	public void setYesTotalOrderAmount(String yesTotalOrderAmount) {
		this.yesTotalOrderAmount = yesTotalOrderAmount;
	}

	public List<Infomation> getInfomation() {
		return infomation;
	}

	public void setInfomation(List<Infomation> infomation) {
		this.infomation = infomation;
	}

	public List<ImageBean> getCommendSku() {
		return commendSku;
	}

	public void setCommendSku(List<ImageBean> commendSku) {
		this.commendSku = commendSku;
	}

	public List<ImageBean> getNewSku() {
		return newSku;
	}

	public void setNewSku(List<ImageBean> newSku) {
		this.newSku = newSku;
	}

	public List<ImageBean> getImages() {
		return images;
	}

	public void setImages(List<ImageBean> images) {
		this.images = images;
	}
}
