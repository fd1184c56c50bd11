/*
 * Response carrying warningCount; unlike the other beans here, its code and msg are mutable var
 * properties.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class MinStoreBean (
    var warningCount: Int,
    override var code: String,
    override var msg: String
) : BaseKotlinBean(code, msg) {
}
