package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * 奖励点
 */
data class SpecialDataBean(
    val rewardPoint: Double,
    val customerRewardPoint: Double,
    val rewardTime: Long,
    val rewardType: Int
)
