/*
 * One record with adjId, exchangeId, point and time; billNum and billSubmitDate may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class RecordBean(
    val adjId: Int,
    val billNum: String?,
    val billSubmitDate: String?,
    val exchangeId: Int,
    val point: Double,
    val storeCode: String,
    val time: Long
)
