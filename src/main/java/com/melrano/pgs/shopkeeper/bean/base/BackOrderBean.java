/*
 * Carries one returned goods line between screens through Android's Parcel mechanism. It holds the
 * requested and actual return counts and amounts, the goods details, and an audited flag. The
 * constructor that takes a Parcel and writeToParcel must handle the fields in exactly the same
 * order, which is not the order they are declared in. Any added field has to go in at the matching
 * position in both methods, or every later field is read from the wrong bytes.
 */
package com.melrano.pgs.shopkeeper.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退货实体
 */

public class BackOrderBean implements Parcelable {

    /**商品明细标识*/
    private int backDetailId;

    /**退货商品ID*/
    private int channelSkuId;

    /**货号*/
    private String skuCode;

    /**退货商品单价*/
    private double skuBackPrice;

    /**单位*/
    private String skuUnit;

    /**申请退货数量*/
    private int backCount;

    /**申请退货金额*/
    private double backAmount;

    /**实际退货数量*/
    private int realBackCount;

    /**实际退货金额*/
    private double realBackAmount;

    /**品牌*/
    private String skuBrand;

    /**商品图*/
    private String skuImage;

    /**商品名*/
    private String skuName;

    /**规格*/
    private String skuSpec;

    /**商品主售价*/
    private String skuPrice;

    /**
     * 1：新品上线
     *2：爆款
     *4：精品
     *8：独家
     */
    private int showStatus;

    /**
     * Defaults to "" only when the no-argument constructor is used; the Parcel constructor
     * replaces it with whatever string was written, which can be null.
     */
    private String isNew = "";

    private String isGift = "";

    private String isRecommend = "";

    /**
     * Sent through the Parcel as a single byte, because the class writes booleans as 1 or 0 rather
     * than with a boolean method.
     */
    private boolean audited;

    /**赠品参考价格*/
    private String giftReferencePrice;

    private String relationColumn;

    private String relationValue;

    /**
     * Leaves the numbers at 0, the flag strings at "" and all other strings null, ready for
     * setters or JSON mapping to fill in.
     */
    public BackOrderBean() {

    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the goods display fields first, then
     * the return ids, counts and amounts, then the gift price, relation fields and brand, with
     * audited last.
     */
    protected BackOrderBean(Parcel in) {
        skuImage = in.readString();
        skuName = in.readString();
        skuSpec = in.readString();
        skuPrice = in.readString();
        showStatus = in.readInt();
        isNew = in.readString();
        isGift = in.readString();
        isRecommend = in.readString();
        backDetailId = in.readInt();
        channelSkuId = in.readInt();
        skuCode = in.readString();
        skuBackPrice = in.readDouble();
        skuUnit = in.readString();
        backCount = in.readInt();
        backAmount = in.readDouble();
        realBackCount = in.readInt();
        realBackAmount = in.readDouble();
        giftReferencePrice = in.readString();
        relationColumn = in.readString();
        relationValue = in.readString();
        skuBrand = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        audited = in.readByte() != 0;
    }

    public boolean isAudited() {
        return audited;
    }

    public void setAudited(boolean audited) {
        this.audited = audited;
    }

    public String getSkuBrand() {
        return skuBrand;
    }

    public void setSkuBrand(String skuBrand) {
        this.skuBrand = skuBrand;
    }

    public String getGiftReferencePrice() {
        return giftReferencePrice;
    }

    public void setGiftReferencePrice(String giftReferencePrice) {
        this.giftReferencePrice = giftReferencePrice;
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

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public double getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(double backAmount) {
        this.backAmount = backAmount;
    }

    public double getRealBackAmount() {
        return realBackAmount;
    }

    public void setRealBackAmount(double realBackAmount) {
        this.realBackAmount = realBackAmount;
    }

    public double getSkuBackPrice() {
        return skuBackPrice;
    }

    public void setSkuBackPrice(double skuBackPrice) {
        this.skuBackPrice = skuBackPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }


    /**
     * Android uses this to rebuild objects from a Parcel. newArray only allocates an array of null
     * slots of the requested size.
     */
    public static final Creator<BackOrderBean> CREATOR = new Creator<BackOrderBean>() {
        @Override
        public BackOrderBean createFromParcel(Parcel in) {
            return new BackOrderBean(in);
        }

        @Override
        public BackOrderBean[] newArray(int size) {
            return new BackOrderBean[size];
        }
    };

    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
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

    public int getChannelSkuId() {
        return channelSkuId;
    }

    public void setChannelSkuId(int channelSkuId) {
        this.channelSkuId = channelSkuId;
    }

    public int getRealBackCount() {
        return realBackCount;
    }

    public void setRealBackCount(int realBackCount) {
        this.realBackCount = realBackCount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuImage);
        dest.writeString(skuName);
        dest.writeString(skuSpec);
        dest.writeString(skuPrice);
        dest.writeInt(showStatus);
        dest.writeString(isNew);
        dest.writeString(isGift);
        dest.writeString(isRecommend);
        dest.writeInt(backDetailId);
        dest.writeInt(channelSkuId);
        dest.writeString(skuCode);
        dest.writeDouble(skuBackPrice);
        dest.writeString(skuUnit);
        dest.writeInt(backCount);
        dest.writeDouble(backAmount);
        dest.writeInt(realBackCount);
        dest.writeDouble(realBackAmount);
        dest.writeString(giftReferencePrice);
        dest.writeString(relationColumn);
        dest.writeString(relationValue);
        dest.writeString(skuBrand);
        // Stores the boolean as 1 for true and 0 for false.
        dest.writeByte((byte) (audited ? 1 : 0));
    }
}
