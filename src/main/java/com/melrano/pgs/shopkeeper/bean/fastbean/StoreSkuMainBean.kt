/*
 * Immutable value for a store SKU's descriptive and pricing fields, and every property, including
 * the prices and maintainFlag, is nullable.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class StoreSkuMainBean(
    val id: String?,
    val itemName: String?,
    val primaryBarcode: String?,
    val itemSpec: String?,
    val itemUnit: String?,
    val brand: String?,
    val retailPrice: Double?,
    val purchasePrice: Double?,
    val memberPrice: Double?,
    val maintainFlag: Int?
)
