/*
 * Describes one row in an order-detail list that is either a package (ITEM_TYPE_MEAL) or a single
 * goods line (ITEM_TYPE_NORMAL). Through MultiItemEntity, a multi-type list adapter calls
 * getItemType to pick the row layout. Package totals, counts and amounts sit beside string copies
 * of similar order quantities, and the bean converts none of them. A few accessors override
 * BaseGoodsBean methods and read this class's own fields.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;

public class OrderDetailsListItemBean extends BaseGoodsBean implements MultiItemEntity {

    /**
     * These are the values getItemType is meant to report. The itemType field has no initializer,
     * so a row whose setItemType is never called reports 0, which matches neither constant.
     */
    public static final int ITEM_TYPE_MEAL = 1;
    public static final int ITEM_TYPE_NORMAL = 2;

    private int orderPackagesId;
    private int orderSumId;
    private int originalTotalPrice;  //折扣前的套餐总价
    private String packageCode;
    private int packageId;
    private String packageName;
    /**
     * The numeric amounts and counts come in pairs for each stage (req, sendout, rec, storeRec).
     * Each value is set separately, and nothing here checks that an amount agrees with its count.
     */
    private double recAmount;
    private int recCount;
    private double reqAmount;
    private int reqCount;
    private double sendoutAmount;
    private int sendoutCount;
    private double storeRecAmount;
    private int storeRecCount;
    private int skuNumber;  //套餐中的商品项数量
    /**
     * A raw double; any rounding or formatting for display is done by callers.
     */
    private double showDiscount;
    private String packageMaterial;
    private int itemType;
    private double discountTotalPrice;  //折扣后的套餐总价
    /**
     * amount, count and packCount have no initializer, so their getters return null, not an empty
     * string, until set.
     */
    private String amount;
    private String  count;
    private int orderDetailId;
    private String packCount;
    /**
     * The String fields from here on mix two defaults: those initialized to "" read as an empty
     * string when unset, while the rest read as null, so callers cannot assume one rule for all.
     */
    private String skuBrand = "";
    private String realSendoutAmount;
    private String hasGift = "";
    private String orderSubmitDate = "";
    private String orderRequireAmount;
    private String orderRequireCount = "";
    private String realRecAmount;
    private String realRecCount;
    private String realSendoutCount = "";
    private String orderStatus = "";
    /**
     * The realPaid values are numeric while the realRec and realSendout values are Strings, so
     * comparing a paid quantity with a received one first needs the string side parsed.
     */
    private double realPaidAmount;
    private int realPaidCount;

    private String realPrice;

    /**
     * An int that starts at 0, whereas MGShopOrderListBean keeps its version as a String.
     */
    private int version;


    /**
     * Required by MultiItemEntity. It returns the stored itemType as is, with no fallback when it
     * is still 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int  itemType) {
        this.itemType = itemType;
    }

    public double getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public void setDiscountTotalPrice(double  discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public int getOrderPackagesId() {
        return orderPackagesId;
    }

    public void setOrderPackagesId(int orderPackagesId) {
        this.orderPackagesId = orderPackagesId;
    }

    public int getOrderSumId() {
        return orderSumId;
    }

    public void setOrderSumId(int orderSumId) {
        this.orderSumId = orderSumId;
    }

    public int getOriginalTotalPrice() {
        return originalTotalPrice;
    }

    public void setOriginalTotalPrice(int originalTotalPrice) {
        this.originalTotalPrice = originalTotalPrice;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getRecAmount() {
        return recAmount;
    }

    public void setRecAmount(double recAmount) {
        this.recAmount = recAmount;
    }

    public int getRecCount() {
        return recCount;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public double getReqAmount() {
        return reqAmount;
    }

    public void setReqAmount(double reqAmount) {
        this.reqAmount = reqAmount;
    }

    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public double getSendoutAmount() {
        return sendoutAmount;
    }

    public void setSendoutAmount(double sendoutAmount) {
        this.sendoutAmount = sendoutAmount;
    }

    public int getSendoutCount() {
        return sendoutCount;
    }

    public void setSendoutCount(int sendoutCount) {
        this.sendoutCount = sendoutCount;
    }

    public double getStoreRecAmount() {
        return storeRecAmount;
    }

    public void setStoreRecAmount(double storeRecAmount) {
        this.storeRecAmount = storeRecAmount;
    }

    public int getStoreRecCount() {
        return storeRecCount;
    }

    public void setStoreRecCount(int storeRecCount) {
        this.storeRecCount = storeRecCount;
    }

    public int getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(int skuNumber) {
        this.skuNumber = skuNumber;
    }

    public double getShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(double showDiscount) {
        this.showDiscount = showDiscount;
    }

    public String getPackageMaterial() {
        return packageMaterial;
    }

    public void setPackageMaterial(String packageMaterial) {
        this.packageMaterial = packageMaterial;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int  version) {
        this.version = version;
    }

    public int getRealPaidCount() {
        return realPaidCount;
    }

    public void setRealPaidCount(int realPaidCount) {
        this.realPaidCount = realPaidCount;
    }

    public double getRealPaidAmount() {
        return realPaidAmount;
    }

    public void setRealPaidAmount(double realPaidAmount) {
        this.realPaidAmount = realPaidAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(int  orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getPackCount() {
        return packCount;
    }

    public void setPackCount(String packCount) {
        this.packCount = packCount;
    }


    public void setRealSendoutAmount(String realSendoutAmount) {
        this.realSendoutAmount = realSendoutAmount;
    }

    public String getRealSendoutAmount() {
        return realSendoutAmount;
    }

    public void setRealSendoutCount(String realSendoutCount) {
        this.realSendoutCount = realSendoutCount;
    }

    public String getRealSendoutCount() {
        return realSendoutCount;
    }

    /**
     * Overrides the BaseGoodsBean accessor to use this class's field, which starts as an empty
     * string. Code holding a BaseGoodsBean reference still gets this value through dynamic
     * dispatch.
     */
    @Override
    public String getSkuBrand() {
        return skuBrand;
    }

    @Override
    public void setSkuBrand(String skuBrand) {
        this.skuBrand = skuBrand;
    }

    public String getHasGift() {
        return hasGift;
    }

    public void setHasGift(String hasGift) {
        this.hasGift = hasGift;
    }

    /**
     * Also overrides the base accessor, but realPrice has no initializer, so it returns null until
     * set.
     */
    @Override
    public String getRealPrice() {
        return realPrice;
    }

    @Override
    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(String orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
    }

    /**
     * Overridden to read this class's orderRequireCount, which defaults to an empty string, while
     * orderRequireAmount beside it defaults to null.
     */
    @Override
    public String getOrderRequireCount() {
        return orderRequireCount;
    }

    @Override
    public void setOrderRequireCount(String orderRequireCount) {
        this.orderRequireCount = orderRequireCount;
    }

    public String getOrderRequireAmount() {
        return orderRequireAmount;
    }

    public void setOrderRequireAmount(String orderRequireAmount) {
        this.orderRequireAmount = orderRequireAmount;
    }

    public String getRealRecAmount() {
        return realRecAmount;
    }

    public void setRealRecAmount(String realRecAmount) {
        this.realRecAmount = realRecAmount;
    }

    public String getRealRecCount() {
        return realRecCount;
    }

    public void setRealRecCount(String realRecCount) {
        this.realRecCount = realRecCount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
