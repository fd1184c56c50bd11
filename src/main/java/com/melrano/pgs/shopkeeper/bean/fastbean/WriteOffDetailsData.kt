/*
 * Pairs an integer customerRewardPoint with a statDay string for one entry.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WriteOffDetailsData(
    val customerRewardPoint: Int,
    val statDay: String
)
