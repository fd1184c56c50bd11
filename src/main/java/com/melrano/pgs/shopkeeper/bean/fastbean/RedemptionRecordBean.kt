/*
 * Passes code and msg to BaseKotlinBean and adds a non-null ExchangeRecordList.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class RedemptionRecordBean(
    override val code: String,
    override val msg: String,
    val exchangeRecordList: ExchangeRecordList
) : BaseKotlinBean(code, msg)
