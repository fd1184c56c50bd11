package com.melrano.pgs.shopkeeper.bean.settings

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * Description: 促销活动
 */
data class SalesPromotionBean(
    override val code: String,
    val data: List<PromotionBean>?,
    override val msg: String,
    val total: Int
):BaseKotlinBean(code, msg){
}
