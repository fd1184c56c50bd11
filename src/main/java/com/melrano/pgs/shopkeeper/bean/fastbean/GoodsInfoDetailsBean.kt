/*
 * Wraps a StoreDetailsBean that may be null, with the code and msg passed to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GoodsInfoDetailsBean(
    val storeSkuMainstore: StoreDetailsBean?,
    override val code: String,
    override val msg: String
) : BaseKotlinBean(code, msg)
