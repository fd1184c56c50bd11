/*
 * Holds a goods response: a store SKU record that may be null, plus the code and msg handed to
 * BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GoodsInfoBean(
    val storeSkuMain: StoreSkuMainBean?,
    override val code: String,
    override val msg: String
) :BaseKotlinBean(code, msg)
