/*
 * Holds one coupon's data as immutable values; four reward kinds each pair a has-flag with an
 * amount, all Int points except the store-receive one, which is a Double.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WaitCouponBean(
    val couponId: Int,
    val couponThumbnail: String?,
    val customerRewardPoint: Int,
    val hasCustomerReward: Boolean,
    val hasSendoutReward: Boolean,
    val hasStoreReceiveReward: Boolean,
    val hasWriteoffReward: Boolean,
    val sendoutRewardPoint: Int,
    val sendoutTimeStart: String?,
    val showTimeStart: String?,
    val storeReceiveReward: Double,
    val tagNew: Boolean,
    val watermarkFilePath: String?,
    val writeoffRewardPoint: Int
)
