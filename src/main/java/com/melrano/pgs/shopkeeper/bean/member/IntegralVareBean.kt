/*
 * Holds a list of MemberPointsChange entries and a total, declaring code and msg itself instead of
 * extending BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

data class IntegralVareBean(
    val code: String,
    val `data`: List<MemberPointsChange>,
    val msg: String,
    val total: Int
)
