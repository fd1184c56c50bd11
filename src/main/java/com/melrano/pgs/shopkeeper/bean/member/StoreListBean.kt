package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * description : 门店列表
 */
data class StoreListBean(
    override var code: String,
    override var msg: String,
    var warningCountOpt: List<String>?
): BaseKotlinBean(code, msg) {
}
