/*
 * Holds a response's code and msg, which are passed up to BaseKotlinBean, plus a nullable
 * maintainFlag string.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class SaveSalesGoodsBean(
    override val code: String,
    val maintainFlag: String?,
    override val msg: String
) : BaseKotlinBean(code, msg)
