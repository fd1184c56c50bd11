/*
 * Adds two counts, todayTotal and total, to the code and message held by BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class MemberCountBean (
    override val code: String,
    override val msg: String,
    val todayTotal: Int,
    val total: Int

) : BaseKotlinBean(code, msg)
