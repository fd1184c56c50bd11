/*
 * Holds a response's code and msg, which are passed up to BaseKotlinBean, plus a nullable
 * drawoutBankCard string.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class SettingBankInfoBean(
    override val code: String,
    val drawoutBankCard: String?,
    override val msg: String
) : BaseKotlinBean(code, msg)
