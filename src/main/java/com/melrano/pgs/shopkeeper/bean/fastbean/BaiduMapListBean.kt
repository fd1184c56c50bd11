/*
 * Wraps a code, a nullable message, a mutable store list and a total count.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class BaiduMapListBean(
    val code:Int,
    val datas: MutableList<BaiduMapBean>,
    val msg: String?,
    val totalCount: Int
)
