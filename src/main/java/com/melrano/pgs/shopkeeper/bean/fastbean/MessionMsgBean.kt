/*
 * Immutable record for one coupon: three Boolean flags, three Double point amounts and an Int
 * couponId.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * couponThumbnail and watermarkFilePath may be null, while the data class equality compares all
 * ten fields.
 */
data class MessionMsgBean(val couponId: Int, val couponThumbnail:String?,
                         val hasCustomerReward:Boolean, val hasSendoutReward: Boolean,val hasWriteoffReward: Boolean,val tagNew: Boolean, val customerRewardPoint: Double
                          ,val sendoutRewardPoint: Double,val watermarkFilePath: String?,val writeoffRewardPoint: Double)
