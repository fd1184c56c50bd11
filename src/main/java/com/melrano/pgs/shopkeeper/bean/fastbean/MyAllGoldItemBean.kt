/*
 * Immutable gold entry with Int codes, Double amounts and nullable strings.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * createDate stays an unparsed, nullable String.
 */
data class MyAllGoldItemBean(
    val billType: Int, val createDate: String?,
    val historeId: Int, val inCome: Double, val index: Int
    , val poingCost: Double, val pointType: Int,
    val remark: String?, val storeId: Int
)
