/*
 * Pairs the RecordBean rows in aaData with an Int total set independently of that list.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ExchangeRecordList(
    val aaData: List<RecordBean>,//: 返回的数据,
    val total: Int//: 数据总行数
)
