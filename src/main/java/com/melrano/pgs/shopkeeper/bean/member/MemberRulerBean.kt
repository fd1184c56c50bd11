/*
 * Response carrying moneyPerPoint and the vipSkuPoint flag, with code and msg forwarded to
 * BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class MemberRulerBean(
    override val code: String,
    val moneyPerPoint: Int,
    override val msg: String,
    val vipSkuPoint: Boolean): BaseKotlinBean(code = code, msg = msg)
