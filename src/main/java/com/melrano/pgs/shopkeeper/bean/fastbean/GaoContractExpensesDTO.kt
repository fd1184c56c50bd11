/*
 * Holds one contract's priced expense amounts together with the response status.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override the inherited members and are also passed to BaseKotlinBean's constructor.
 */
data class GaoContractExpensesDTO(
    override val code: String,
    override val msg: String,

    val priceTempId:String,
    val advReleasePrice: Double,
    val contractId: Int,
    val designPrice: Double,
    val playPrice: Double,
    val prepaymentDeposit: Double,
    val totalAmount: Double
): BaseKotlinBean(code, msg)
