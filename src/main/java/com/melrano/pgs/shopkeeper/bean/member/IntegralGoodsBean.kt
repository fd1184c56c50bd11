/*
 * Pairs a list of Data rows with a separate total count and the base code and message.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class IntegralGoodsBean(
    override val code: String,
    val data: List<Data>,
    override val msg: String,
    val total: Int
) : BaseKotlinBean(code, msg)
