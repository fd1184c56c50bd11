/*
 * One SKU row; only memberPrice and primaryBarcode are non-null, so the text fields may be
 * missing.
 */
package com.melrano.pgs.shopkeeper.bean

data class StoreSkuMain(
        val brand: String?,
        val itemName: String?,
        val itemSpec: String?,
        val itemUnit: String?,
        val memberPrice: Double,
        val primaryBarcode: String
)
