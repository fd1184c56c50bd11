/*
 * One SKU entry; imageUrl, skuName and skuSpec may be null, while the numeric fields cannot.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class PointSku(
        val imageUrl: String?,
        val pointSkuId: Int,
        val redeemedCount: Int,
        val skuName: String?,
        val skuSpec: String?,
        val standardRedeem: Double
)
