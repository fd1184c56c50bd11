/*
 * Immutable holder for one SKU's counts, prices and a start/end time window, compared by value.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * itemName is the only field here that may hold null.
 */
data class StoreSkuPsellInfo(
    val availableCount: Int,
    val endTime: Long,
    val id: String,
    val itemName: String?,
    val pSellCount: Int,
    val promotionPrice: Double,
    val retailPrice: Double,
    val skuBarcode: String,
    val startTime: Long,
    val totalCount: Int
)
