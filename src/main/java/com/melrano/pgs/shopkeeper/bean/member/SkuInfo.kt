/*
 * Describes a SKU row, used as the element type of StockManageBean.data.
 */
package com.melrano.pgs.shopkeeper.bean.member

/**
 * Unlike SkuDetail, stockCount here is non-null, and no id or prices are held.
 */
data class SkuInfo(
        val brand: String?,
        val itemCode: String?,
        val itemName: String?,
        val itemSpec: String?,
        val itemUnit: String?,
        val skuBarcode: String,
        val stockCount: Int
)
