/*
 * Holds one points-redeemable goods item as plain mutable state: each private field has a matching
 * getter and setter, with no validation, derived values or cross-field rules. String identifiers
 * and display text sit beside three int counters, which stay 0 until a setter or deserializer
 * fills them.
 */
package com.melrano.pgs.shopkeeper.bean.base;

/**
 * 积分商品类
 */
public class BaseScoreGoodsBean{

    /**
     * discountRedeem : 1
     * redeemedCount : 0
     * skuDes : 白色,XL
     * skuId : 1
     * skuName : 划板
     * unredeemedCount : 0
     */

    private String skuId;
    /**
     * Image location for the item; it does not appear in the sample field list above and is null
     * until set.
     */
    private String imageUrl;
    private String skuDes;
    /**
     * Kept separate from skuId, and the class never relates the two, so callers must choose which
     * identifier they look up by.
     */
    private String pointSkuId;
    private String skuName;
    private int discountRedeem;
    private int redeemedCount;
    private int unredeemedCount;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSkuDes() {
        return skuDes;
    }

    public void setSkuDes(String skuDes) {
        this.skuDes = skuDes;
    }

    public String getPointSkuId() {
        return pointSkuId;
    }

    public void setPointSkuId(String pointSkuId) {
        this.pointSkuId = pointSkuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getDiscountRedeem() {
        return discountRedeem;
    }

    public void setDiscountRedeem(int discountRedeem) {
        this.discountRedeem = discountRedeem;
    }

    public int getRedeemedCount() {
        return redeemedCount;
    }

    public void setRedeemedCount(int redeemedCount) {
        this.redeemedCount = redeemedCount;
    }

    public int getUnredeemedCount() {
        return unredeemedCount;
    }

    public void setUnredeemedCount(int unredeemedCount) {
        this.unredeemedCount = unredeemedCount;
    }
}
