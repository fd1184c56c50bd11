/*
 * Passes code and msg to BaseKotlinBean and adds a drawoutRemark that may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GoldExPalinBean(
    override val code: String,
    val drawoutRemark: String?,
    override val msg: String
) : BaseKotlinBean(code, msg)
