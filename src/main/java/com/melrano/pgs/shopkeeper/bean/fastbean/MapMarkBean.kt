/*
 * Immutable store map marker whose latitude and longitude are kept as strings.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class MapMarkBean(
    val latitude: String, val longitude: String, val storeName: String
)
