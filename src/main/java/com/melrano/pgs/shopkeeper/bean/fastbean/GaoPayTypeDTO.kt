/*
 * Immutable payment-settings response holding Alipay and WeChat QR code URLs, bank card details
 * and integer payment type codes.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GaoPayTypeDTO(
    override val code: String,
    override val msg: String,
    val alipayQrcodeUrl: String,
    val bankAccount: String,
    val paymentType: List<Int>,
    val bankCardNo: String,
    val bankName: String,
    val wxQrcodeUrl: String
) : BaseKotlinBean(code, msg)
