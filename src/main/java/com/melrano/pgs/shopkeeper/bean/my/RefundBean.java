/*
 * Holds one refund entry. Every value is kept as a String except the allReject flag. The getters
 * and setters do no parsing, defaulting or checking, so each String field stays null until it is
 * set.
 */
package com.melrano.pgs.shopkeeper.bean.my;

public class RefundBean {
	//backAmount : 0
	//backSumId : 用这个
	//showStatus : 1
	//allReject : true

	private String backAmount;
	private String backSumId;
	private String billNum;
	private String showStatus;
	/**
	 * finishTime and submitTime are Strings here, while BackOrderDetailsBean stores the same names
	 * as long, so moving values between the two beans needs a conversion.
	 */
	private String finishTime;
	private boolean allReject;
	private String submitTime;

	public String getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(String backAmount) {
		this.backAmount = backAmount;
	}

	public String getBackSumId() {
		return backSumId;
	}

	public void setBackSumId(String backSumId) {
		this.backSumId = backSumId;
	}

	public String getBillNum() {
		return billNum;
	}

	public void setBillNum(String billNum) {
		this.billNum = billNum;
	}

	public String getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(String showStatus) {
		this.showStatus = showStatus;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public boolean isAllReject() {
		return allReject;
	}

	public void setAllReject(boolean allReject) {
		this.allReject = allReject;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
}
