/*
 * Response wrapper that pairs a list of per-SKU sale entries with total count and amount fields.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override the base bean's properties and are also passed to its constructor.
 */
data class StoreSkuSaleInfoBean(
    override val code: String,
    val data: List<SkuSaleInfoBean>,
    override val msg: String,
    val total: Int,
    val totalAmt: Double,
    val totalSaleCount: Int,
    val totalBalanceAmt: Double
) : BaseKotlinBean(code, msg)
