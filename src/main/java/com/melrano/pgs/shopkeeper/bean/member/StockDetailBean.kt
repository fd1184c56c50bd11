/*
 * Wraps one SkuDetail together with the code and msg passed to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code is a var here, so it can be reassigned after construction.
 */
data class StockDetailBean(
        override var code: String,
        override val msg: String,
        val skuDetail: SkuDetail
) : BaseKotlinBean(code, msg)
