/*
 * Holds an Int imageId and an imagePath; only linkAddress may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ImageData(
    val imageId: Int,
    val imagePath: String,
    val linkAddress: String?
)
