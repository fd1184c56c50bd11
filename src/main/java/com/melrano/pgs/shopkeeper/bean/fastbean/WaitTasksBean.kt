/*
 * Groups a list of coupons with a code and two pending counts.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WaitTasksBean(
    val code: String,
    val couponList: List<WaitCouponBean>,
    val waitRecieveCountForToday: Int,
    val waitReceiveCount: Int
)
