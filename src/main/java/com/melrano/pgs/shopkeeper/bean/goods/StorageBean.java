/*
 * Describes one secondary storage location with an id, a code, a name, a contact name, a contact
 * mobile and an address. It implements Parcelable so it can travel in an Android Intent or Bundle.
 * writeToParcel writes the six fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 仓库列表
 */
public class StorageBean implements Parcelable {
    private int storageSecondaryId;
    private String storageSecondaryCode = "";
    /**
     * Unlike the neighbouring fields this name has no empty-string default, so it is null on a new
     * bean; Parcel.writeString accepts null and readString gives it back as null.
     */
    private String storageSecondaryName;
    private String linkName = "";
    private String linkMobile = "";
    private String address = "";

    public StorageBean() {

    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: the int id, then the code,
     * name, link name, link mobile and address. Adding or reordering a field in only one of the
     * two places shifts every later value.
     */
    protected StorageBean(Parcel in) {
        this.storageSecondaryId = in.readInt();
        this.storageSecondaryCode = in.readString();
        this.storageSecondaryName = in.readString();
        this.linkName = in.readString();
        this.linkMobile = in.readString();
        this.address = in.readString();

    }

    public void setStorageSecondaryId(int storageSecondaryId) {
        this.storageSecondaryId = storageSecondaryId;
    }

    public int getStorageSecondaryId() {
        return storageSecondaryId;
    }

    public void setStorageSecondaryCode(String storageSecondaryCode) {
        this.storageSecondaryCode = storageSecondaryCode;
    }

    public String getStorageSecondaryCode() {
        return storageSecondaryCode;
    }

    public void setStorageSecondaryName(String storageSecondaryName) {
        this.storageSecondaryName = storageSecondaryName;
    }

    public String getStorageSecondaryName() {
        return storageSecondaryName;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.storageSecondaryId);
        dest.writeString(this.storageSecondaryCode);
        dest.writeString(this.storageSecondaryName);
        dest.writeString(this.linkName);
        dest.writeString(this.linkMobile);
        dest.writeString(this.address);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, and
     * unparceling a StorageBean fails without it.
     */
    public static final Parcelable.Creator<StorageBean> CREATOR = new Parcelable.Creator<StorageBean>() {
        public StorageBean createFromParcel(Parcel source) {
            return new StorageBean(source);
        }

        public StorageBean[] newArray(int size) {
            return new StorageBean[size];
        }
    };
}
