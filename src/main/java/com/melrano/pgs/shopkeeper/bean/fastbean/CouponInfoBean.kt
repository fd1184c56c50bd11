/*
 * Immutable holder of one coupon's remark, thumbnail, task description and reward settings; the
 * data class compares and copies all sixteen fields.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

  /**
   * Each reward flag has a matching Double point field, but the class keeps them independent and
   * does not check them against each other.
   */
  data class CouponInfoBean(
        val couponId: Int,
        val couponRemark: String?,
        val couponRemarkImage: String?,
        val couponRemarkType: Int,
        val couponThumbnail: String?,
        val hasSendoutReward: Boolean,
        val hasWriteoffReward: Boolean,
        val hasCustomerReward: Boolean,
        val canShare: Boolean,
        val sendoutRewardPoint: Double,
        val customerRewardPoint: Double,
        val watermarkFilePath: String?,
        val taskDesc: String?,
        val taskDescImage: String?,
        val taskDescType: Int,
        val writeoffRewardPoint: Double


)
