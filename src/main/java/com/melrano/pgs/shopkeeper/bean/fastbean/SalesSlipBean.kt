/*
 * Immutable slip row; checkoutTime is a String, unlike the Long times elsewhere.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class SalesSlipBean(
    val id: String,
    val orderCode: String,
    val checkoutTime: String,
    val invoicePrice: Double
)
