/*
 * One promoted item with its prices, counts and start and end times; every field is nullable, so
 * readers must handle missing values.
 */
package com.melrano.pgs.shopkeeper.bean.settings

data class PromotionBean(
    val PSellCount: Int?,
    val availableCount: Int?,
    val endTime: Long?,
    val id: String?,
    val index: Int?,
    val itemName: String?,
    val itemSpec: String?,
    val itemUnit: String?,
    val lastModifyTime: Long?,
    val promotionPrice: Double?,
    val retailPrice: Double?,
    val skuBarcode: String?,
    val startTime: Long?,
    val totalCount: Int?
)
