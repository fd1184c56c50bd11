/*
 * Value-compared data holder for one tab's code, ids, ordering index, logo, visibility and
 * optional name.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class TabBean(
    val code: String,
    val id: Int,
    val index: Int,
    val lastModifyTime: Long,
    val logo: String,
    val logoVersion: Int,
    val name: String?,
    val visible: Boolean
)
