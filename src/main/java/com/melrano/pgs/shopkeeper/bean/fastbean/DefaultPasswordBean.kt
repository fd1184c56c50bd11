/*
 * Carries a reply's code and msg up to BaseKotlinBean, adding one isDefaultPassward flag.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class DefaultPasswordBean(
    override val code: String,
    override val msg: String,
    val isDefaultPassward: Boolean
) : BaseKotlinBean(code, msg)
