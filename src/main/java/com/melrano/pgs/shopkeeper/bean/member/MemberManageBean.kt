package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * 会员管理-会员列表 bean
 */
data class MemberManageBean (override val code: String,
                             override val msg: String,
                             val data: List<StoreMemberListBean>,
                             val total: Int
): BaseKotlinBean(code, msg)
