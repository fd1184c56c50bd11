/*
 * Response bean forwarding code and msg to BaseKotlinBean, carrying a required non-null
 * PointSkuList.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class ConverteGoodsBean(
        override val code: String,
        override val msg: String,
        val pointSkuList: PointSkuList
) : BaseKotlinBean(code, msg)
