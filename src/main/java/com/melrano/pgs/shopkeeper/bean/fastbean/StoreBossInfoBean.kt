package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * 门店老板信息
 */
data class StoreBossInfoBean(
    val facadeImg: String?,
    val firstLink: String?,
    val firstLinkMobile: String?,
    val storeAddress: String?,
    val storeCode: String,
    val storeId: Int,
    val storeName: String?,
    val userIcon: String?,
    val userName: String,
    val userPhone: String
)
