/*
 * Immutable per-item record; promotionPrice is Double but retailPrice is Int, and startTime and
 * endTime are Long.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class SaleTimeInfo(
    val availableCount: Int,
    val endTime: Long,
    val id: String,
    val itemName: String,
    val pSellCount: Int,
    val promotionPrice: Double,
    val retailPrice: Int,
    val skuBarcode: String,
    val startTime: Long,
    val totalCount: Int
)
