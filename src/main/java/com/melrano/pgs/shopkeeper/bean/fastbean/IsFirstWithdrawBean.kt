/*
 * Passes code and msg up to BaseKotlinBean and adds the isFirstDrawout flag.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class IsFirstWithdrawBean(
    override val code: String,
    val isFirstDrawout: Boolean,
    override val msg: String
):BaseKotlinBean(code,msg)
