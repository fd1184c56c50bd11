/*
 * Holds code, msg and the Boolean drawoutResult flag.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WithdrawResultBean(
    val code: String,
    val drawoutResult: Boolean,
    val msg: String
)
