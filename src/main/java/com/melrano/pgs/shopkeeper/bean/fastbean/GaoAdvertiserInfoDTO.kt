/*
 * Holds one advertiser's details, including category, area and contact name, and passes the
 * response code and message up to BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class GaoAdvertiserInfoDTO(

    override val code: String,

    override val msg: String,

    val address: String,

    val advertiserCategoryId: Int,

    val advertiserCategoryName: String,

    val advertiserId: Int,

    val advertiserName: String,

    val areaCode: String,

    val areaName: String,

    val linkName: String

):BaseKotlinBean(code, msg)
