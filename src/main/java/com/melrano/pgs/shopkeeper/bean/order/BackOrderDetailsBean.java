/*
 * Holds the header of one return order. It has the requested and actual return amounts and variety
 * counts, a remark, a bill number, a status, an all-rejected flag, and submit and finish times as
 * longs. Requested and actual values sit in separate field pairs, such as totalAmount and
 * realTotalAmount. Nothing here derives one from the other or keeps them consistent, and each
 * accessor simply reads or writes its own field.
 */
package com.melrano.pgs.shopkeeper.bean.order;

public class BackOrderDetailsBean {
	/**
	 * showStatus is an int here but a String in RefundBean, so values from the two beans cannot be
	 * compared without a conversion.
	 */
	private int showStatus;
	/**
	 * 实际退货金额 realTotalAmount
	 *
	 * 实际退货品种 realTotalVarieties
	 *
	 * backRemark 备注
	 *
	 * 当前时间 此对象的 submitTime
	 *
	 *
	 * billNum 单号
	 * totalAmount 申请退货金额
	 * totalVarieties 申请退货品种
	 */

		private String backSumId;
		private String backRemark;//备注
		private String billNum;//单号
		private double totalAmount;//申请退货金额
		private double realTotalAmount;//实际退货金额
		private int totalVarieties;//申请退货品种
		private int realTotalVarieties;//实际退货品种

//		finishTime  完成时间
//		allReject  是否整单拒绝
//		submitTime  提交时间

	private long finishTime;
	/**
	 * The field name carries the is prefix, but the accessors isAllReject and setAllReject give
	 * the bean property name allReject. Code that maps by field name and code that maps by
	 * property therefore see different names.
	 */
	private boolean isAllReject;
	private long submitTime;

	public String getBackRemark() {
			return backRemark;
		}
		 public void setBackRemark(String backRemark) {
			this.backRemark = backRemark;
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

		public long getFinishTime() {
			return finishTime;
		}

		public void setFinishTime(long finishTime) {
			this.finishTime = finishTime;
		}

		public boolean isAllReject() {
			return isAllReject;
		}

		public void setAllReject(boolean allReject) {
			isAllReject = allReject;
		}

		public double getRealTotalAmount() {
			return realTotalAmount;
		}

		public void setRealTotalAmount(double realTotalAmount) {
			this.realTotalAmount = realTotalAmount;
		}

		public int getRealTotalVarieties() {
			return realTotalVarieties;
		}



		 public void setRealTotalVarieties(int realTotalVarieties) {
			this.realTotalVarieties = realTotalVarieties;
		}

		public int getShowStatus() {
			return showStatus;
		}

		public void setShowStatus(int showStatus) {
			this.showStatus = showStatus;
		}

		public long getSubmitTime() {
			return submitTime;
		}

		public void setSubmitTime(long submitTime) {
			this.submitTime = submitTime;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public int getTotalVarieties() {
			return totalVarieties;
		}

		public void setTotalVarieties(int totalVarieties) {
			this.totalVarieties = totalVarieties;
		}

}
