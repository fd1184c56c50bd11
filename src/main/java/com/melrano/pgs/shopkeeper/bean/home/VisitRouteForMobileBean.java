/*
 * Carries the fields of one visit route and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the eleven fields in declaration order: five strings and six
 * ints, interleaved. The protected Parcel constructor reads them back in exactly that order, so
 * the two sequences must stay in step. CREATOR is the hook Android calls to run that constructor
 * or to build typed arrays.
 */
package com.melrano.pgs.shopkeeper.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitRouteForMobileBean implements Parcelable{
    private String createTime;      //拜访起始时间

    private int creatorId;

    private String realRouteName;

    private String remark;

    /**
     * routeId, routeStatus, storeCount, userId and visitStatus are ints, so they read as 0 rather
     * than null when never set.
     */
    private int routeId;

    /**
     * The route order is held as a String, so it travels through writeString and readString, not
     * the int calls.
     */
    private String routeIndex;      //路线次序

    private String routeName;

    private int routeStatus;        //路线状态

    private int storeCount;         //拜访门店数量

    private int userId;         //业务员ID

    private int visitStatus;        //拜访状态

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreatorId() {
        return this.creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getRealRouteName() {
        return this.realRouteName;
    }

    public void setRealRouteName(String realRouteName) {
        this.realRouteName = realRouteName;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRouteId() {
        return this.routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRouteIndex() {
        return this.routeIndex;
    }

    public void setRouteIndex(String routeIndex) {
        this.routeIndex = routeIndex;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
    public int getRouteStatus() {
        return this.routeStatus;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public int getStoreCount() {
        return this.storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVisitStatus() {
        return this.visitStatus;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines for this method.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so the order of these writes is the format itself. A field
     * added here must be read at the same position in the Parcel constructor, or every later value
     * shifts. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeInt(this.creatorId);
        dest.writeString(this.realRouteName);
        dest.writeString(this.remark);
        dest.writeInt(this.routeId);
        dest.writeString(this.routeIndex);
        dest.writeString(this.routeName);
        dest.writeInt(this.routeStatus);
        dest.writeInt(this.storeCount);
        dest.writeInt(this.userId);
        dest.writeInt(this.visitStatus);
    }

    /**
     * An explicit no-arg constructor is needed once the Parcel constructor exists, so that code
     * can still create an empty bean whose ints are 0 and whose strings are null.
     */
    public VisitRouteForMobileBean() {
    }

    /**
     * Reads values in the sequence writeToParcel used. For example, the first readString returns
     * createTime and the first readInt returns creatorId. Reading a string where an int was
     * written would misalign the entire remainder.
     */
    protected VisitRouteForMobileBean(Parcel in) {
        this.createTime = in.readString();
        this.creatorId = in.readInt();
        this.realRouteName = in.readString();
        this.remark = in.readString();
        this.routeId = in.readInt();
        this.routeIndex = in.readString();
        this.routeName = in.readString();
        this.routeStatus = in.readInt();
        this.storeCount = in.readInt();
        this.userId = in.readInt();
        this.visitStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild beans from a
     * Parcel, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<VisitRouteForMobileBean> CREATOR = new Parcelable.Creator<VisitRouteForMobileBean>() {
        @Override
        public VisitRouteForMobileBean createFromParcel(Parcel source) {
            return new VisitRouteForMobileBean(source);
        }

        // Only allocates a typed array of nulls. Android fills it by calling createFromParcel once
        // per element.
        @Override
        public VisitRouteForMobileBean[] newArray(int size) {
            return new VisitRouteForMobileBean[size];
        }
    };
}
