/*
 * Models a response whose code and msg go to the BaseKotlinBean constructor, plus an optional
 * maintainFlag.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class SaveMemberPriceBean(
        override val code: String,
        val maintainFlag: String?,
        override val msg: String
) : BaseKotlinBean(code, msg)
