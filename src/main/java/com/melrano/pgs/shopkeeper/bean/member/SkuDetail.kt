/*
 * Describes one SKU record with prices, barcode, descriptive text and stock count.
 */
package com.melrano.pgs.shopkeeper.bean.member

/**
 * Only id, retailPrice and skuBarcode are non-null; every other field may be null.
 */
data class SkuDetail(
        val purchasePrice: Double?,
        val brand: String?,
        val id: String,
        val itemName: String?,
        val itemSpec: String?,
        val itemUnit: String?,
        val retailPrice: Double,
        val skuBarcode: String,
        val stockCount: Int?
)
