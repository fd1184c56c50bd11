/*
 * Hands code and msg to BaseKotlinBean and adds drawout amount values as a non-null String list.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class WithdrawPointListBean(
    override val code: String,
    val drawoutAmountValues: List<String>,
    override val msg: String
) : BaseKotlinBean(code, msg)
