/*
 * Holds a contract's advertising and coupon terms along with a response code and message, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes every property in
 * declaration order, and the Parcel constructor reads them back in that same order through
 * CREATOR. Because a Parcel carries no field names, the two lists must stay aligned type for type
 * and position for position. Adding, removing or reordering a property needs matching edits in
 * both places, or later values are read into the wrong fields.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import android.os.Parcel
import android.os.Parcelable

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override members of BaseKotlinBean and are also passed to its constructor.
 */
data class GaoContractInfoDTO(
        override val code: String,
        override val msg: String,
        val advPhotoDesign: Boolean,
        val advPlayDays: Int,
        val advPlayLength: Int,
        val advPlayStoreCount: Int,
        val advReleasePrice: Double,
        val advertiserCategoryId: Int,
        val advertiserCategoryName: String,
        val advertiserName: String,
        val contractCode: String,
        val contractDocUrl: String,
        val contractId: Int,
        val contractStatus: Int,
        val couponPlayDays: Int,
        val couponPlayStoreCount: Int,
        val couponPlayType: Int,
        val couponPromotionUnitPrice: Double,
        val couponSendoutNumber: Int,
        val couponWriteoffUnitPrice: Double,
        val designPrice: Double,
        val endDate: String,
        val hasAdv: Boolean,
        val hasCoupon: Boolean,
        val  linkMobile: String,
        val linkName: String,
        val paymentDate: String?,
        val playPrice: Double,
        val prepaymentDeposit: Double,
        val signDate: String,
        val signPicUrl: String,
        val startDate: String,
        val totalAmount: Double
): BaseKotlinBean(code,msg), Parcelable {
  /**
   * Reads values in the exact order writeToParcel writes them. Each boolean becomes true only when
   * its int is 1, so 0 or any other value gives false.
   */
  constructor(source: Parcel) : this(
    source.readString(),
    source.readString(),
    1 == source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readDouble(),
    source.readInt(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readDouble(),
    source.readInt(),
    source.readDouble(),
    source.readDouble(),
    source.readString(),
    1 == source.readInt(),
    1 == source.readInt(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readDouble(),
    source.readDouble(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readDouble()
  )

  /**
   * with(dest) sends each write call to dest. The trailing Unit makes the expression body return
   * Unit, as the override requires.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(code)
    writeString(msg)
    // Parcel has no boolean write here, so true is stored as 1 and false as 0.
    writeInt((if (advPhotoDesign) 1 else 0))
    writeInt(advPlayDays)
    writeInt(advPlayLength)
    writeInt(advPlayStoreCount)
    writeDouble(advReleasePrice)
    writeInt(advertiserCategoryId)
    writeString(advertiserCategoryName)
    writeString(advertiserName)
    writeString(contractCode)
    writeString(contractDocUrl)
    writeInt(contractId)
    writeInt(contractStatus)
    writeInt(couponPlayDays)
    writeInt(couponPlayStoreCount)
    writeInt(couponPlayType)
    writeDouble(couponPromotionUnitPrice)
    writeInt(couponSendoutNumber)
    writeDouble(couponWriteoffUnitPrice)
    writeDouble(designPrice)
    writeString(endDate)
    writeInt((if (hasAdv) 1 else 0))
    writeInt((if (hasCoupon) 1 else 0))
    writeString(linkMobile)
    writeString(linkName)
    // paymentDate is the only nullable property, and a null written here is read back as null.
    writeString(paymentDate)
    writeDouble(playPrice)
    writeDouble(prepaymentDeposit)
    writeString(signDate)
    writeString(signPicUrl)
    writeString(startDate)
    writeDouble(totalAmount)
    Unit
  }

  /**
   * Returning 0 declares that the contents hold no special objects such as file descriptors.
   */
  override fun describeContents() = 0

  companion object {
    @JvmField
        val CREATOR: Parcelable.Creator<GaoContractInfoDTO> = object : Parcelable.Creator<GaoContractInfoDTO> {
      override fun createFromParcel(source: Parcel): GaoContractInfoDTO = GaoContractInfoDTO(source)
      // Returns an array of nulls of the requested size for the framework to fill.
      override fun newArray(size: Int): Array<GaoContractInfoDTO?> = arrayOfNulls(size)
    }
  }
}
