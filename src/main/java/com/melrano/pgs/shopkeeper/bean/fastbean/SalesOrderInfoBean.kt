/*
 * Response holder pairing BaseKotlinBean's code and msg with one non-null StoreSaleDetail.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class SalesOrderInfoBean (
    override val code: String,
    override val msg: String,
    val storeSaleDetail : StoreSaleDetail
):BaseKotlinBean(code,msg)
