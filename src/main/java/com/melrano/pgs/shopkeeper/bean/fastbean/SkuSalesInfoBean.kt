package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * 获取商户商品的销售信息
 */
data class SkuSalesInfoBean(
    override val code: String,
    override val msg: String,
    val storeSkuPsellInfo: StoreSkuPsellInfo
) : BaseKotlinBean(code, msg)
