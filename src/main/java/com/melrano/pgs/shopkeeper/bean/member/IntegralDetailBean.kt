/*
 * Wraps a single MemberPointsSku together with the code and message held by BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class IntegralDetailBean(
    override val code: String,
    val memberPointsSku: MemberPointsSku,
    override val msg: String
) : BaseKotlinBean(code, msg)
