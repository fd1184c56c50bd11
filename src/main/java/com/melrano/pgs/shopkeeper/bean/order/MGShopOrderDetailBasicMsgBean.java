/*
 * Holds the header of one order-detail view plus its list of OrderDetailsListItemBean lines. Most
 * text fields start as the empty string so they can be shown without null checks. packageName,
 * packageCode, packageMaterial, orderAmount, storageSecondaryName, deliveryUser and orderDetails
 * start null. Several figures appear twice in different types, for instance orderSendoutAmount as
 * a String and sendoutAmount as an int, and nothing here keeps such pairs in step. Each accessor
 * reads or writes one field with no conversion.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import java.util.List;

public class MGShopOrderDetailBasicMsgBean {
	/**
	 * An empty-string default lets a view show a blank instead of the text null. A setter that is
	 * passed null still stores null.
	 */
	private String billNum = "";
	private String orderSubmitDate = "";
	private int packageId;
	private String packageName;
	private String packageCode;
	private String packageMaterial;
	private String orderSendoutDate = "";
	private String aboutArriveDate = "";
	private String storeRecDate = "";
	private int skuNumber;
	private String orderRequireVarieties = "";
	private String orderRequireAmount = "";    //实际到货金额 应该是applyTotalAmount
	private int orderPackagesId;    //id
	private String creatorName = "";
	private String storeName = "";
	private String firstLink = "";
	private String firstLinkMobile = "";
	private String orderRemark = "";
	private int orderSumId;
	/**
	 * version is a String here but an int in OrderPayInfo, so a value passed between the two needs
	 * a conversion.
	 */
	private String version = "";
	private String orderSendoutVarieties = "";//实际到货品种
	private String orderSendoutAmount = "";//实际到货金额
	private String orderRecVarieties = ""; //已收到货品种
	private String orderRecAmount = ""; //已收到货金额
	/**
	 * The counts and amounts from here on are ints, so these amount fields hold whole numbers
	 * only. A value such as 12.5 cannot be stored in them without loss, unlike the String amount
	 * fields above.
	 */
	private int reqCount;//申请到货数量
	private  int reqAmount;//申请到货金额
	private int recCount;//已收到货数量
	private  int recAmount;//已收到货金额
	private String orderStatus = "";//订单状态
	/**
	 * Unlike BackOrderDetailsBean, the accessors here are getIsAllReject and setIsAllReject, so
	 * the derived property name is isAllReject rather than allReject.
	 */
	private boolean isAllReject;
	private int sendoutCount;//实际到货数量
	private int sendoutAmount;//实际到货金额
	private int saleVarieties;
	private int discountTotalPrice;
	private int originalTotalPrice;
	private int showDiscount;
	private int storeRecCount;
	private int storeRecAmount;
	private  String  orderAmount;//实际到货金额 应该是realTotalAmount
	/**
	 * createTime is a long, while the date fields above, such as orderSubmitDate, are Strings with
	 * empty defaults.
	 */
	private long  createTime;
	private String storageSecondaryName;
	private String deliveryUser;
	/**
	 * Read through getCanCancel rather than isCanCancel. Both forms give the property name
	 * canCancel for a boolean, and it defaults to false.
	 */
	private boolean canCancel;

	/**
	 * The paid amount and paid varieties follow the other order figures: Strings with empty
	 * defaults and no parsing.
	 */
	private String orderPaidAmount = "";//已付金额
	private String orderPaidVarieties = "";//已付品种

	public String getOrderPaidVarieties() {
		return orderPaidVarieties;
	}

	public void setOrderPaidVarieties(String orderPaidVarieties) {
		this.orderPaidVarieties = orderPaidVarieties;
	}

	public String getOrderPaidAmount() {
		return orderPaidAmount;
	}

	public void setOrderPaidAmount(String orderPaidAmount) {
		this.orderPaidAmount = orderPaidAmount;
	}

	/**
	 * Declared with no initializer, so unlike the empty-string fields this list is null until
	 * setOrderDetails runs, and callers must check before iterating.
	 */
	private List<OrderDetailsListItemBean> orderDetails;

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean's list too.
	 */
	public List<OrderDetailsListItemBean> getOrderDetails() {

		return orderDetails;
	}

	public void setOrderDetails(List<OrderDetailsListItemBean> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public String getDeliveryUser() {
		return deliveryUser;
	}

	public void setDeliveryUser(String deliveryUser) {
		this.deliveryUser = deliveryUser;
	}

	public String getStorageSecondaryName() {
		return storageSecondaryName;
	}

	public void setStorageSecondaryName(String storageSecondaryName) {
		this.storageSecondaryName = storageSecondaryName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getSaleVarieties() {
		return saleVarieties;
	}

	public void setSaleVarieties(int saleVarieties) {
		this.saleVarieties = saleVarieties;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public boolean getCanCancel() {
		return canCancel;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderSendoutVarieties() {
		return orderSendoutVarieties;
	}

	public void setOrderSendoutVarieties(String orderSendoutVarieties) {
		this.orderSendoutVarieties = orderSendoutVarieties;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean getIsAllReject() {
		return isAllReject;
	}

	public void setIsAllReject(boolean isAllReject) {
		this.isAllReject = isAllReject;
	}

	public String getOrderSendoutAmount() {
		return orderSendoutAmount;
	}

	public void setOrderSendoutAmount(String orderSendoutAmount) {
		this.orderSendoutAmount = orderSendoutAmount;
	}

	public String getOrderSendoutDate() {
		return orderSendoutDate;
	}

	public void setOrderSendoutDate(String orderSendoutDate) {
		this.orderSendoutDate = orderSendoutDate;
	}

	public String getOrderRecVarieties() {
		return orderRecVarieties;
	}

	public void setOrderRecVarieties(String orderRecVarieties) {
		this.orderRecVarieties = orderRecVarieties;
	}

	public String getOrderRecAmount() {
		return orderRecAmount;
	}

	public void setOrderRecAmount(String orderRecAmount) {
		this.orderRecAmount = orderRecAmount;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getFirstLink() {
		return firstLink;
	}

	public void setFirstLink(String firstLink) {
		this.firstLink = firstLink;
	}

	public String getFirstLinkMobile() {
		return firstLinkMobile;
	}

	public void setFirstLinkMobile(String firstLinkMobile) {
		this.firstLinkMobile = firstLinkMobile;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getAboutArriveDate() {
		return aboutArriveDate;
	}

	public void setAboutArriveDate(String aboutArriveDate) {
		this.aboutArriveDate = aboutArriveDate;
	}

	public String getStoreRecDate() {
		return storeRecDate;
	}

	public void setStoreRecDate(String storeRecDate) {
		this.storeRecDate = storeRecDate;
	}

	public String getBillNum() {
		return billNum;
	}

	public void setBillNum(String billNum) {
		this.billNum = billNum;
	}

	public String getOrderSubmitDate() {
		return orderSubmitDate;
	}

	public void setOrderSubmitDate(String orderSubmitDate) {
		this.orderSubmitDate = orderSubmitDate;
	}

	public String getOrderRequireVarieties() {
		return orderRequireVarieties;
	}

	public void setOrderRequireVarieties(String orderRequireVarieties) {
		this.orderRequireVarieties = orderRequireVarieties;
	}

	public String getOrderRequireAmount() {
		return orderRequireAmount;
	}

	public void setOrderRequireAmount(String orderRequireAmount) {
		this.orderRequireAmount = orderRequireAmount;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
