package com.melrano.pgs.shopkeeper.bean.member

/**
 * 会员积分变动记录 对象
 */
data class MemberPointsChange (val changePoints: String,
                               val createTime: Long,
                               val index: Int,
                               val linkedBillId: String,
                               val linkedBillNum: String,
                               val recordType: Int,
                               val recordTypeName: String,
                               val totalPoints: Int
)
