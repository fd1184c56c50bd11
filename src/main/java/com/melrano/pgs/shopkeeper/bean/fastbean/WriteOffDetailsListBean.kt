/*
 * Wraps a list of WriteOffDetailsData entries with pageTotal and total counts.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WriteOffDetailsListBean(
    val datas: List<WriteOffDetailsData>,
    val pageTotal: Int,
    val total: Int
)
