/*
 * Immutable value holder for one SKU record; only imageUrl may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ConverteGoodsData(
        val imageUrl: String?,
        val pointSkuId: Int,
        val skuStatus: Int,
        val skuName: String,
        val skuSpec: String,
        val standardRedeem: Double
)
