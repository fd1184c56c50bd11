package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * 积分订单.
 */
data class PointOrderBean(
    override val code: String,
    override val msg: String,
    val pointOrderList: PointOrderList
) : BaseKotlinBean(code, msg)
