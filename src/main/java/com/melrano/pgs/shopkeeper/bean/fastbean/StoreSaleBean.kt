/*
 * Response wrapper that hands code and msg to BaseKotlinBean and carries one StoreSale payload.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class StoreSaleBean(
    override val code: String,
    override val msg: String,
    val storeSaleList: StoreSale
) : BaseKotlinBean(code, msg)
