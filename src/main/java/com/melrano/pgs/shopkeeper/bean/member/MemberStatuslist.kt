/*
 * Pairs a member status with its value; both fields may be null.
 */
package com.melrano.pgs.shopkeeper.bean.member

data class MemberStatuslist(
    val memberStatus: String?,
    val statusValue: String?
)
