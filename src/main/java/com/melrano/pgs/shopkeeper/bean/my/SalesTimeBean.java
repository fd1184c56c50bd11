/*
 * Carries a start time and an end time as longs, both 0 by default, so Android can pass them
 * between components as a Parcelable.
 */
package com.melrano.pgs.shopkeeper.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesTimeBean implements Parcelable {

	/**
	 * startTime : 0
	 * endTime : 0
	 */

	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
	}

	public SalesTimeBean() {
	}

	protected SalesTimeBean(Parcel in) {
		this.startTime = in.readLong();
		this.endTime = in.readLong();
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild the bean through the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<SalesTimeBean> CREATOR = new Parcelable.Creator<SalesTimeBean>() {
		@Override
		public SalesTimeBean createFromParcel(Parcel source) {
			return new SalesTimeBean(source);
		}

		@Override
		public SalesTimeBean[] newArray(int size) {
			return new SalesTimeBean[size];
		}
	};
}
