/*
 * Groups ImageData and Infomation lists, and has no code or msg fields.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class GoodsBannerBean(
    val images: List<ImageData>,
    val infomation: List<Infomation>
)
