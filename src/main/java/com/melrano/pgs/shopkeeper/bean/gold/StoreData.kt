/*
 * Carries four store strings (url, name, phone and storeGlodNum) as a Parcelable. CREATOR rebuilds
 * an instance through the Parcel constructor, which reads the strings back in write order.
 */
package com.melrano.pgs.shopkeeper.bean.gold

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class StoreData(val url:String, val storeName:String, val storePhone:String, val storeGlodNum:String) :Parcelable{
    /**
     * The four strings are read in the order writeToParcel writes them; changing one side alone
     * swaps field values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeString(storeName)
        writeString(storePhone)
        writeString(storeGlodNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreData?> = object : Parcelable.Creator<StoreData?> {
            override fun createFromParcel(source: Parcel):StoreData = StoreData(source)
            override fun newArray(size: Int): Array<StoreData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
