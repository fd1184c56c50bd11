/*
 * Response holding a nullable list of MemberStatuslist entries, forwarding code and msg to
 * BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

data class MemberStateBean(
    override val code: String,
    val memberStatuslist: List<MemberStatuslist>?,
    override val msg: String
) : BaseKotlinBean(code,msg)
