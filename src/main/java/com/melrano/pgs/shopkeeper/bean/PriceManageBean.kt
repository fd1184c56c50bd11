/*
 * Response bean that forwards code and msg to BaseKotlinBean, adding a mutable StoreSkuMain list
 * and a total.
 */
package com.melrano.pgs.shopkeeper.bean

import com.zenvelix.common_base.base.BaseKotlinBean

data class PriceManageBean(
        override val code: String,
        override val msg: String,
        val data: MutableList<StoreSkuMain>,
        val total: Int
) : BaseKotlinBean(code, msg)
