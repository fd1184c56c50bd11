/*
 * Holds a store SKU's id, barcode and retail price, and every field may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class StoreSku(
    val id: String?,
    val primaryBarcode: String?,
    val retailPrice: Double?
)
