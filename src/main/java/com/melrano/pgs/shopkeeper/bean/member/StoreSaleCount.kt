/*
 * Sale and return totals for one time value; only saleAmt holds fractions.
 */
package com.melrano.pgs.shopkeeper.bean.member

data class StoreSaleCount(
    val backAmt: Int,
    val backCount: Int,
    val saleAmt: Double,
    val saleCount: Int,
    val time: String
)
