/*
 * Holds code, msg and a non-null list of drawout bank names.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WithdrawBankListBean(
    val code: String,
    val drawoutBankNames: List<String>,
    val msg: String
)
