/*
 * Holds a nullable list of TabBean entries and a Long lastModifyTime.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class TabListBean(
    val datas: List<TabBean>?,
    val lastModifyTime: Long
)
