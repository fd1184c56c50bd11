/*
 * Holds one row of a store sale list as an immutable value: identifiers and text fields may be
 * null, while the point, price and amount fields are non-null numbers.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * Kotlin generates equals, hashCode, copy and toString from all twenty constructor properties.
 */
data class StoreSaleListDetail(
    val allPoint: Int,
    val deviceSn: String?,
    val id: String?,
    val itemCode: String?,
    val itemName: String?,
    val itemPoint: Int,
    val itemSpec: String?,
    val itemUnit: String?,
    val itemid: String?,
    val memberPrice: Double,
    val orderid: String?,
    val primaryBarcode: String?,
    val realRetailPrice: Double,
    val retailPrice: Double,
    val saleAmount: Double,
    val saleTotalPrice: Double,
    val skuSaleOff: Int,
    val skuSaleOffAmt: Int,
    val storeCode: String?,
    val uuid: String?
)
