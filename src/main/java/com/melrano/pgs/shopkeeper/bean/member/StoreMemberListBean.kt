/*
 * One store member's record; points default to zero when omitted.
 */
package com.melrano.pgs.shopkeeper.bean.member

data class StoreMemberListBean(
    val createTime: String,
    val mobileNo: String,
    val memberId: String,
    val points: Int = 0
)
