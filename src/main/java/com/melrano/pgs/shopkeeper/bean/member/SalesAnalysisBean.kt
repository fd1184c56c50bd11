package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * Unlike MemberStateBean's list, storeSaleCountList is non-null, so callers need no null check.
 */
data class SalesAnalysisBean(
    val storeSaleCountList: List<com.melrano.pgs.shopkeeper.bean.member.StoreSaleCount>,
    override val code: String,
    override val msg: String
) : BaseKotlinBean(code = code, msg = msg)
