/*
 * Describes one contract as an entry in GaoListDTO's datas list.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * Only the fields typed with ? accept null values.
 */
data class GaoContractSimpleInfo(
    val advertiserName: String?,
    val contractCode: String?,
    val contractId: Int?,
    val contractDocUrl: String,
    val contractStatus: Int?,
    val paymentDate:String?,
    val playModeName: String,
    val signDate: String,
    val totalAmount: Double
)
