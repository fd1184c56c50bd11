/*
 * Immutable item record with two Double prices; primaryBarcode is its only non-null String field.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

 data class DataBean(
         val brand: String?,
         val itemCode: String?,
         val itemName: String?,
         val itemSpec: String?,
         val itemUnit: String?,
         val memberPrice: Double,
         val primaryBarcode: String,
         val retailPrice: Double

)
