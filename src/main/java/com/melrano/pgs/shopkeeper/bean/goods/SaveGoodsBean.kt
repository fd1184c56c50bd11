/*
 * Holds only the code and message returned when goods are saved, passing both to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.goods

import com.zenvelix.common_base.base.BaseKotlinBean

data class SaveGoodsBean(
    override val msg: String,
    override val code: String) : BaseKotlinBean(code,msg)
