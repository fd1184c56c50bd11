/*
 * Adds a nullable StoreSku list to the code and msg handed to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class WaitMainteBean(
    override val code: String,
    override val msg: String,
    val storeSkuList: List<StoreSku>?
) : BaseKotlinBean(code, msg)
