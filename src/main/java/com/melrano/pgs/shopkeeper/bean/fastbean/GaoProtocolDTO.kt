/*
 * Immutable response adding a file path, integer type and remark to the base code and message.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GaoProtocolDTO(
    override val code: String,
    override val msg: String,
    val filePath: String,
    val type: Int,
    val remark: String,
) : BaseKotlinBean(code, msg)
