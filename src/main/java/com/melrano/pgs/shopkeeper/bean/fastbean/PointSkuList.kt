/*
 * Wraps a non-null list of ConverteGoodsData with a total count.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class PointSkuList(
        val results: List<ConverteGoodsData>,
        val total: Int
)
