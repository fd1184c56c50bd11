/*
 * A plain mutable data holder for one goods item, which can also stand for a supplier or a hotel
 * according to type. Prices, counts and ids are all stored as strings, so callers must parse them
 * before doing arithmetic. Some string fields start as "" and others as null, so a getter may
 * return either one until a value is set. The only getter with logic is getType, which changes an
 * unset 0 into 1. relationValues holds a list of the same type, which lets one item carry related
 * items nested inside it.
 */
package com.melrano.pgs.shopkeeper.bean.base;

import com.melrano.pgs.shopkeeper.bean.home.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 货品实体
 */

public class BaseGoodsBean {

    /**供应商编号*/
    private String supplierCode = "";
    /**供应商名称*/
    private String supplierName = "";
    /**采购状态 0采购订单 1进货车*/
    private String purchStatus = "";
    /**最后一次采购日期*/
    private String lastPurchDate = "";
    /**收藏数*/
    private String collects = "";
    /** 是否选中*/
    private boolean isChecked = false;
    /** 1商品 2酒店 3供应商*/
    private int type;
    /**规格*/
    private String skuSpec;
    /**推荐语*/
    private String skuDes;
    /**
     * Stored as a string with no default, so it stays null until set.
     */
    private String minCount;
    /**供货单价*/
    private String sendoutPrice = "";
    /**活动价格*/
    private String promStockoutPrice;
    /**上一次供货单价*/
    private String pastPrice = "";
    /**参考价格*/
    private String referencePrice = "";
    /**市场价*/
    private String stockoutPrice;
    /**商品名字*/
    private String skuName;
    /**品牌数据*/
    private String brandName;
    /**热销程度*/
    private String isRecommend;
    /**图片列表*/
    private List<ImageBean> images = new ArrayList<>();
    /**条形码*/
    private String barcode;
    /**类目数据*/
    private String catalogName;
    /**单位*/
    private String skuUnit;
    /**商品ID*/
    private String channelSkuId;
    /**品牌id*/
    private String skuBrand = "";
    /**库存数*/
    private String storageTotalCount;

    private String giftReferencePrice;

    private String isNew;

    private String isGift;

    /**
     * Starts as "" rather than null, as do shortCut, saleStatus, orderRequireCount and the two
     * relation fields.
     */
    private String realPrice = "";

    private String shortCut = "";

    private String saleStatus = "";

    private String orderRequireCount = "";

    private String relationColumn = "";

    private String relationValue = "";

    /**
     * Nested items of the same class, each with its own relationValues, so this forms a tree. It
     * starts as an empty list rather than null.
     */
    private List<BaseGoodsBean> relationValues = new ArrayList<>();

    /**
     * Defaults to true, unlike isChecked, which starts as false.
     */
    private boolean isShowLabel = true;

    /**上下架  1上架  0下架*/
    public String getSaleStatus() {
        // Returns "" until a status is set, not a value meaning on or off sale.
        return saleStatus;
    }
    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    /*商品缩写*/
    public String getShortCut() { return shortCut; }

    public void setShortCut(String shortCut) {
        this.shortCut = shortCut;
    }

    public String getPromStockoutPrice() {
        return promStockoutPrice;
    }

    public void setPromStockoutPrice(String promStockoutPrice) {
        this.promStockoutPrice = promStockoutPrice;
    }

    public String getSendoutPrice() {
        return sendoutPrice;
    }

    public void setSendoutPrice(String sendoutPrice) {
        this.sendoutPrice = sendoutPrice;
    }

    public String getPastPrice() {
        return pastPrice;
    }

    public void setPastPrice(String pastPrice) {
        this.pastPrice = pastPrice;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    /**
     * A selection flag that lives only in this object. Its default is false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCollects() {
        return collects;
    }

    public void setCollects(String collects) {
        this.collects = collects;
    }

    public String getPurchStatus() {
        return purchStatus;
    }

    public void setPurchStatus(String purchStatus) {
        this.purchStatus = purchStatus;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getLastPurchDate() {
        return lastPurchDate;
    }

    public void setLastPurchDate(String lastPurchDate) {
        this.lastPurchDate = lastPurchDate;
    }

    public String getOrderRequireCount() {
        return orderRequireCount;
    }

    public void setOrderRequireCount(String orderRequireCount) {
        this.orderRequireCount = orderRequireCount;
    }

    public String getRelationColumn() {
        return relationColumn;
    }

    public void setRelationColumn(String relationColumn) {
        this.relationColumn = relationColumn;
    }

    public String getRelationValue() {
        return relationValue;
    }

    public void setRelationValue(String relationValue) {
        this.relationValue = relationValue;
    }

    public List<BaseGoodsBean> getRelationValues() {
        // Returns the stored list itself, so changes the caller makes to it change this item.
        return relationValues;
    }

    public void setRelationValues(List<BaseGoodsBean> relationValues) {
        // Stores the given reference as is, so passing null makes getRelationValues return null
        // instead of an empty list.
        this.relationValues = relationValues;
    }

    public boolean isShowLabel() {
        return isShowLabel;
    }

    public void setShowLabel(boolean showLabel) {
        isShowLabel = showLabel;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    /**商品主售价*/
    private String skuPrice;

    public String getGiftReferencePrice() {
        return giftReferencePrice;
    }

    public void setGiftReferencePrice(String giftReferencePrice) {
        this.giftReferencePrice = giftReferencePrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    //商品列表类型，未设置时默认为1
    public int getType() {
        // Replaces an unset 0 with 1 and writes it back to the field. For example, after
        // setType(0), getType() returns 1 and the field stays 1 from then on.
        if(type==0)  type = 1;
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStorageTotalCount() {
        return storageTotalCount;
    }

    public void setStorageTotalCount(String storageTotalCount) {
        this.storageTotalCount = storageTotalCount;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public List<ImageBean> getImages() {
        // Returns the stored list itself, which starts empty rather than null.
        return images;
    }

    public void setImages(List<ImageBean> images) {
        // Keeps the caller's list reference, and null is accepted as is.
        this.images = images;
    }

    public String getSkuDes() {
        return skuDes;
    }

    public void setSkuDes(String skuDes) {
        this.skuDes = skuDes;
    }

    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }


    public String getChannelSkuId() {
        return channelSkuId;
    }

    public void setChannelSkuId(String channelSkuId) {
        this.channelSkuId = channelSkuId;
    }

    public String getSkuBrand() {
        return skuBrand;
    }

    public void setSkuBrand(String skuBrand) {
        this.skuBrand = skuBrand;
    }


    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getMinCount() {
        return minCount;
    }

    public void setMinCount(String minCount) {
        // Takes any string, including null or text that is not a number; no check is made here.
        this.minCount = minCount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuImages() {
        return skuImages;
    }

    public void setSkuImages(String skuImages) {
        this.skuImages = skuImages;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    public String getStockoutPrice() {
        return stockoutPrice;
    }

    public void setStockoutPrice(String stockoutPrice) {
        this.stockoutPrice = stockoutPrice;
    }

    /**货号*/
    private String skuCode;
    /**图片串*/
    private String skuImages;



}
