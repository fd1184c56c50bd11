/*
 * Holds one coupon's reward points, and IncomeCouponBean lists these in its datas field.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class IncomeCouponData(
    val couponId: Int,
    val couponThumbnail: String?,
    val sendoutRewardPoint: Double,
    val totalRewardPoint: Double,
    val writeoffRewardPoint: Double
)
