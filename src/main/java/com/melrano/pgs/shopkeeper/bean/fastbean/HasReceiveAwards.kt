/*
 * Immutable holder of a code, coupon beans and two waiting counts.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class HasReceiveAwards(
    val code: String,
    val couponList: List<MessionMsgBean>,
    val waitRecieveCountForToday: Int,
    val waitReceiveCount: Int
)
