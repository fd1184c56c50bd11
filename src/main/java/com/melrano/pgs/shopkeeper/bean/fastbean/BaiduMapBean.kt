/*
 * Immutable store record with area, distance, string coordinates and address; only areaName may be
 * null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class BaiduMapBean(
    val areaCode:String,
    val areaName:String?,
    val distance: Int,
    val latitude:String,
    val longitude:String,
    val storeAddress: String,
    val storeCode: String,
    val storeName: String
)
