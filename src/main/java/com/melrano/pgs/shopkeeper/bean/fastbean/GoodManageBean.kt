/*
 * Passes code and msg to BaseKotlinBean, adding DataBean rows, an Int total and a canSync flag.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GoodManageBean(
    override val code: String,
    override val msg: String,
    val total: Int,
    val data: List<DataBean>,
    val canSync: Boolean
) : BaseKotlinBean(code, msg)
