/*
 * Groups a list of WriteOffDataBean entries with two integer counts, pageTotal and total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class WriteOffDataDetailList(
    val datas: List<WriteOffDataBean>,
    val pageTotal: Int,
    val total: Int
)
