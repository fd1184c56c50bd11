/*
 * Carries three Double totals: customer reward points, written-off points and written-off gold.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class TotalCustomerPointBean(
    val totalCustomerRewardPoint: Double,    //奖励积分
    val totalWriteOffPoint: Double,
    val totalWriteOffGold: Double  //黄金积分
)
