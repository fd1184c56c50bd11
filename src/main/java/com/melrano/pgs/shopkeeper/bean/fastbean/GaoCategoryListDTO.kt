/*
 * Carries one page of GaoSelectItemResult entries with paging counts, and passes the response code
 * and message up to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GaoCategoryListDTO(

    override val code: String,

    override val msg: String,

    val currentPage: Int,

    val currentPageSize: Int,

    val datas: List<GaoSelectItemResult>,

    val pageSize: Int,

    val pageTotal: Int,

    val totalCount: Int

):BaseKotlinBean(code, msg)
