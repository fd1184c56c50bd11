/*
 * Carries one goods selection (id, count, point value, SKU type) between Android components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, and CREATOR lets the framework rebuild instances and arrays.
 */
package com.melrano.pgs.shopkeeper.bean.gold

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SelectGoodsBean(
    val goodsId: Int,     // 商品id
    val goodsNum: Int,
    val goodsPoint: Double,
    val skuType: Int

) : Parcelable {
    /**
     * Read order must match writeToParcel (int, int, double, int); reordering either side shifts
     * every field.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readDouble(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(goodsId)
        writeInt(goodsNum)
        writeDouble(goodsPoint)
        writeInt(skuType)

    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectGoodsBean?> = object : Parcelable.Creator<SelectGoodsBean?> {
            override fun createFromParcel(source: Parcel):SelectGoodsBean = SelectGoodsBean(source)
            override fun newArray(size: Int): Array<SelectGoodsBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
