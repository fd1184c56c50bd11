/*
 * Wraps a page of contract summaries with paging counters and the response status.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override the inherited members and are also passed to BaseKotlinBean.
 */
data class GaoListDTO(
    override val code: String,
    override val msg: String,
    val currentPage: Int,
    val currentPageSize: Int,
    val datas: List<GaoContractSimpleInfo>,
    val pageSize: Int,
    val pageTotal: Int,
    val totalCount: Int
) : BaseKotlinBean(code, msg)
