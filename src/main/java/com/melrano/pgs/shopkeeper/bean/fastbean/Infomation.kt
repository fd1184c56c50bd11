/*
 * Holds one article record with its id, sort number, index, title and url.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class Infomation(
    val articleId: Int,
    val articleSortNum: Int,
    val createDate: String?,
    val index: Int,
    val title: String,
    val url: String
)
