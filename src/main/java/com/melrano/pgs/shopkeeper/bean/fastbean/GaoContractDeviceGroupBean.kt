/*
 * Describes a device group with its address, coordinates, device flag and store codes, and makes
 * it Parcelable so it can be passed inside an Android Parcel. writeToParcel and the Parcel
 * constructor must handle fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import android.os.Parcel
import android.os.Parcelable

data class GaoContractDeviceGroupBean(

    val address: String?,

    val deviceGroupName: String?,

    val distance: String?,

    val hasDevice: Int,

    val latitude: String?,

    val longitude: String?,

    val device_id:Long,
    val storeCodeList:List<String>
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order defines the parcel layout, and the Parcel constructor reads it back in
     * exactly this order, so adding or moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.address)
        dest.writeString(this.deviceGroupName)
        dest.writeString(this.distance)
        dest.writeInt(this.hasDevice)
        dest.writeString(this.latitude)
        dest.writeString(this.longitude)
        dest.writeLong(this.device_id)
        dest.writeStringList(this.storeCodeList)
    }

    /**
     * Replaces the data class default text; device_id is left out of it.
     */
    override fun toString(): String {
        return "GaoContractDeviceGroupBean(address=$address, deviceGroupName=$deviceGroupName, distance=$distance, hasDevice=$hasDevice, latitude=$latitude, longitude=$longitude, storeCodeList=$storeCodeList)"
    }

    /**
     * The store code list is read last and forced non-null with !!, which throws if it reads back
     * as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readLong(),
        source.createStringArrayList()!!
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GaoContractDeviceGroupBean> =
            object : Parcelable.Creator<GaoContractDeviceGroupBean> {
                override fun createFromParcel(source: Parcel): GaoContractDeviceGroupBean {
                    return GaoContractDeviceGroupBean(source)
                }

                override fun newArray(size: Int): Array<GaoContractDeviceGroupBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
