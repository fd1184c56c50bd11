/*
 * Immutable value holder: a title, a Long preDate, and two URL strings.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class RemindMsgBean(
    val messageTitle: String,
    val preDate: Long,
    val picUrl: String,
    val url: String,
)
