/*
 * Holds sale figures for a time label: the pending amount as optional text, the total amount as a
 * number and the total count.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class SkuSaleInfoBean(
    val time: String,
    // 待结算
    val balanceAmt: String?,
    // 总计
    val saleAmt: Double,
    // 总销量
    val saleCount: Int
)
