/*
 * Response holder: code and msg go to BaseKotlinBean, plus counts and a nullable SaleTimeInfo
 * list.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class SalesGoodsBean(
    override val code: String,
    val isAddPsell: Int,
    override val msg: String,
    val number: Int,
    val storeSkuPsellInfos: List<SaleTimeInfo>?
):BaseKotlinBean(code,msg)
