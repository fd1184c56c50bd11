/*
 * Holds OrderListBean entries and a total count; aaData may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class PointOrderList(
    val aaData: List<OrderListBean>?,
    val total: Int
)
