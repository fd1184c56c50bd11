/*
 * Holds one page of RemindMsgBean items with an Int code, msg, page count and total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class MessageList(
    val code: Int,
    val msg: String,
    val pages: Int,
    val total: Int,
    val pageNum: Int,
    val data: List<RemindMsgBean>
)
