/*
 * Keeps code and msg as its own fields rather than through BaseKotlinBean; drawout amounts arrive
 * as strings.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class DrawoutMainInfoBean(
    val code: String,
    val drawoutAmountValues: List<String>,
    val drawoutRemark: String?,//: 备注,
    val isFirstDrawout: Boolean,//: 是否首次提现,
    val msg: String//: 异常信息
)
