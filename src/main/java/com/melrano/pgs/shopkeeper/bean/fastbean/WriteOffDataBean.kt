/*
 * Pairs an Int customerRewardPoint with its statDay, which is kept as a String.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WriteOffDataBean(
    val customerRewardPoint: Int,
    val statDay: String
)
