/*
 * Response wrapper holding a list of per-SKU stats entries plus total count and amount fields.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override BaseKotlinBean's properties and are also handed to its constructor.
 */
data class StoreSkuSaleStatsBean(
    override val code: String,
    val data: List<SkuSaleStatsBean>,
    override val msg: String,
    val total: Int,
    val saleTotalCount:Int,
    val saleTotalAmt:Double,
    val balanceTotalAmt:Double,
) : BaseKotlinBean(code, msg)
