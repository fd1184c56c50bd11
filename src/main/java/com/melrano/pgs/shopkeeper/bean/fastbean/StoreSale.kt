/*
 * Pairs a mutable list of sales slips with an integer total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class StoreSale(
    val data: MutableList<SalesSlipBean>,
    val total: Int
)
