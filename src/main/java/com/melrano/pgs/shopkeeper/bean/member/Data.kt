package com.melrano.pgs.shopkeeper.bean.member

/**
 * Holds one item row, where name, spec and unit may be null but barcode and storeSkuId may not.
 */
data class Data(
    val availableCount: Int,
    val itemName: String?,
    val itemSpec: String?,
    val itemUnit: String?,
    val redeemPoints: Int,
    val skuBarcode: String,
    val storeSkuId: String
)
