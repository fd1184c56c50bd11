/*
 * Response with an integer code, unlike the String codes above, and a nullable message.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ShareImgBean(
    val code: Int, val msg: String?
)
