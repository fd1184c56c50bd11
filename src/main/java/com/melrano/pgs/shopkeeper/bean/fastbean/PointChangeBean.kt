/*
 * Status response carrying a list of point records plus a total count.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg are passed up to BaseKotlinBean's constructor.
 */
data class PointChangeBean(
        override val code: String,//状态
        val data: List<PointBean>//集合
        , override val msg: String,//提示
        val total: Int)
    : BaseKotlinBean(code, msg)
