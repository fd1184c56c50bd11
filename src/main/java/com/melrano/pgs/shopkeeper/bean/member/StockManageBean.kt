/*
 * Wraps a list of SkuInfo rows with code and msg for BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * Nothing here ties total to data.size.
 */
data class StockManageBean(
        override val code: String,
        val data: List<SkuInfo>,
        override val msg: String,
        val total: Int
) : BaseKotlinBean(code, msg)
