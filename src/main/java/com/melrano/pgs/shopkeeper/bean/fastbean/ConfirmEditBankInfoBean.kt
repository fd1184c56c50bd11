/*
 * Response bean adding a nullable drawoutBankCard to the code and msg forwarded to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class ConfirmEditBankInfoBean(
		override val code: String,
		val drawoutBankCard: String?,
		override val msg: String
) : BaseKotlinBean(code, msg)
