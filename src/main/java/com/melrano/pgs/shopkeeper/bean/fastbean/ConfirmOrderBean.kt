/*
 * Carries only the code and msg held by BaseKotlinBean, with no extra payload.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class ConfirmOrderBean(
		override val code: String,
		override val msg: String
) : BaseKotlinBean(code, msg)
