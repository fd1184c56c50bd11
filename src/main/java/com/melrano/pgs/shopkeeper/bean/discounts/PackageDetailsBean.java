/*
 * Carries one discount package and its SKU lines between Android components as a Parcelable. The
 * outer bean writes its scalar fields and then the list of nested SkuPackageRelationsBean items.
 * Each nested item is flattened by its own writeToParcel and rebuilt through its CREATOR. Reading
 * is purely positional, so each protected Parcel constructor must read fields in exactly the order
 * its writeToParcel wrote them. Apart from parceling, both classes are plain getter and setter
 * state with no validation.
 */
package com.melrano.pgs.shopkeeper.bean.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 套餐详情
 */
public class PackageDetailsBean implements Parcelable {


    /**
     * activityTime : All time;
     * discountTotalPrice : 1
     * originalTotalPrice : 1
     * packageId : 1
     * packageMaterial : 橙色
     * packageName : 运动会必备
     * packageRemark : 减肥贴腰套餐
     * packageSkuCount : 3
     * showDiscount : 9折
     * valid : true
     * skuPackageRelations : [{"attributeDetailName":"XL","attributeName":"码数","channelSkuId":1,"packageId":1,"skuNumber":1,"skuUnit":"袋","stockoutPrice":"1"}]
     */

    private double discountTotalPrice;
    private double originalTotalPrice;
    /**
     * Each nested SKU line also carries its own packageId, and nothing checks that it matches this
     * one.
     */
    private int packageId;
    private String packageMaterial;
    private String packageName;
    private String packageRemark;
    private int packageSkuCount;
    private String showDiscount;
    private String activityTime;
    private boolean valid;
    private List<SkuPackageRelationsBean> skuPackageRelations;

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public double getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public void setDiscountTotalPrice(double discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public double getOriginalTotalPrice() {
        return originalTotalPrice;
    }

    public void setOriginalTotalPrice(double originalTotalPrice) {
        this.originalTotalPrice = originalTotalPrice;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageMaterial() {
        return packageMaterial;
    }

    public void setPackageMaterial(String packageMaterial) {
        this.packageMaterial = packageMaterial;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageRemark() {
        return packageRemark;
    }

    public void setPackageRemark(String packageRemark) {
        this.packageRemark = packageRemark;
    }

    public int getPackageSkuCount() {
        return packageSkuCount;
    }

    public void setPackageSkuCount(int packageSkuCount) {
        this.packageSkuCount = packageSkuCount;
    }

    public String getShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(String showDiscount) {
        this.showDiscount = showDiscount;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<SkuPackageRelationsBean> getSkuPackageRelations() {
        return skuPackageRelations;
    }

    public void setSkuPackageRelations(List<SkuPackageRelationsBean> skuPackageRelations) {
        this.skuPackageRelations = skuPackageRelations;
    }

    /**
     * One SKU line inside a package. It is Parcelable itself so that the outer bean can write the
     * whole list with writeTypedList and read it back with createTypedArrayList.
     */
    public static class SkuPackageRelationsBean implements Parcelable {
        /**
         * attributeDetailName : XL
         * attributeName : 码数
         * channelSkuId : 1
         * packageId : 1
         * skuNumber : 1
         * skuUnit : 袋
         * stockoutPrice : 1
         */

        private String attributeDetailName;
        private String attributeName;
        private int channelSkuId;
        private int packageId;
        /**
         * skuName and skuImage are missing from the sample fields above, but both are still
         * parceled, with skuImage written last.
         */
        private String skuName;
        private int skuNumber;
        private String skuUnit;
        /**
         * Kept as a double and copied exactly by writeDouble and readDouble; rounding for display
         * is left to callers.
         */
        private double stockoutPrice;
        private String skuImage;

        public String getSkuImage() {
            return skuImage;
        }

        public void setSkuImage(String skuImage) {
            this.skuImage = skuImage;
        }

        public String getAttributeDetailName() {
            return attributeDetailName;
        }

        public void setAttributeDetailName(String attributeDetailName) {
            this.attributeDetailName = attributeDetailName;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public int getChannelSkuId() {
            return channelSkuId;
        }

        public void setChannelSkuId(int channelSkuId) {
            this.channelSkuId = channelSkuId;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getSkuNumber() {
            return skuNumber;
        }

        public void setSkuNumber(int skuNumber) {
            this.skuNumber = skuNumber;
        }

        public String getSkuUnit() {
            return skuUnit;
        }

        public void setSkuUnit(String skuUnit) {
            this.skuUnit = skuUnit;
        }

        public double getStockoutPrice() {
            return stockoutPrice;
        }

        public void setStockoutPrice(double stockoutPrice) {
            this.stockoutPrice = stockoutPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine values in a fixed order that the Parcel constructor below mirrors. A new
         * field must be added at the same position in both methods; otherwise every later read
         * shifts and returns wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attributeDetailName);
            dest.writeString(this.attributeName);
            dest.writeInt(this.channelSkuId);
            dest.writeInt(this.packageId);
            dest.writeString(this.skuName);
            dest.writeInt(this.skuNumber);
            dest.writeString(this.skuUnit);
            dest.writeDouble(this.stockoutPrice);
            dest.writeString(this.skuImage);
        }

        public SkuPackageRelationsBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: two strings, two ints, string, int,
         * string, double, string.
         */
        protected SkuPackageRelationsBean(Parcel in) {
            this.attributeDetailName = in.readString();
            this.attributeName = in.readString();
            this.channelSkuId = in.readInt();
            this.packageId = in.readInt();
            this.skuName = in.readString();
            this.skuNumber = in.readInt();
            this.skuUnit = in.readString();
            this.stockoutPrice = in.readDouble();
            this.skuImage = in.readString();
        }

        /**
         * Android finds this public static CREATOR field by name to rebuild instances, including
         * inside the outer bean's createTypedArrayList call. newArray supplies typed arrays of the
         * requested size.
         */
        public static final Parcelable.Creator<SkuPackageRelationsBean> CREATOR = new Parcelable.Creator<SkuPackageRelationsBean>() {
            @Override
            public SkuPackageRelationsBean createFromParcel(Parcel source) {
                return new SkuPackageRelationsBean(source);
            }

            @Override
            public SkuPackageRelationsBean[] newArray(int size) {
                return new SkuPackageRelationsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityTime);
        dest.writeDouble(this.discountTotalPrice);
        dest.writeDouble(this.originalTotalPrice);
        dest.writeInt(this.packageId);
        dest.writeString(this.packageMaterial);
        dest.writeString(this.packageName);
        dest.writeString(this.packageRemark);
        dest.writeInt(this.packageSkuCount);
        dest.writeString(this.showDiscount);
        // The boolean goes out as one byte, 1 for true and 0 for false. When read back, any
        // nonzero byte counts as true; for example, valid=true is written as 1 and read back as
        // true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        // writeTypedList stores the element count and then each element's fields, so a two-item
        // list writes 2 followed by two nine-value records. A null list is written as count -1,
        // which createTypedArrayList reads back as null, so null and empty lists stay distinct
        // across the round trip.
        dest.writeTypedList(this.skuPackageRelations);
    }

    public PackageDetailsBean() {
    }

    /**
     * Reads all eleven values in the same order writeToParcel wrote them. The list is rebuilt
     * through SkuPackageRelationsBean.CREATOR, which calls the nested Parcel constructor once for
     * each element.
     */
    protected PackageDetailsBean(Parcel in) {
        this.activityTime = in.readString();
        this.discountTotalPrice = in.readDouble();
        this.originalTotalPrice = in.readDouble();
        this.packageId = in.readInt();
        this.packageMaterial = in.readString();
        this.packageName = in.readString();
        this.packageRemark = in.readString();
        this.packageSkuCount = in.readInt();
        this.showDiscount = in.readString();
        this.valid = in.readByte() != 0;
        this.skuPackageRelations = in.createTypedArrayList(SkuPackageRelationsBean.CREATOR);
    }

    /**
     * This is how Android recreates a PackageDetailsBean from a parcel; it hands the parcel
     * straight to the protected constructor above.
     */
    public static final Parcelable.Creator<PackageDetailsBean> CREATOR = new Parcelable.Creator<PackageDetailsBean>() {
        @Override
        public PackageDetailsBean createFromParcel(Parcel source) {
            return new PackageDetailsBean(source);
        }

        @Override
        public PackageDetailsBean[] newArray(int size) {
            return new PackageDetailsBean[size];
        }
    };
}
