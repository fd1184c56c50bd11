/*
 * Holds one SKU's stock count, naming, redeem points and prices; only retailPrice and skuBarcode
 * are non-nullable.
 */
package com.melrano.pgs.shopkeeper.bean.member

data class MemberPointsSku(
    val availableCount: Int?, val itemName: String?,
    val itemSpec: String?, val itemUnit: String?,
    val redeemPoints: Int?, val retailPrice: Double, val purchasePrice: Double?
    , val skuBarcode: String, val brand: String?, val storeSkuId: String?
)
