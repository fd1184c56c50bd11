/*
 * Holds one member's profile together with the response code and message as a single immutable
 * data class.
 */
package com.melrano.pgs.shopkeeper.bean.member

import com.zenvelix.common_base.base.BaseKotlinBean

/**
 * code and msg override the base bean's properties and are also passed to its constructor; only
 * gender, idNo, memberName and birthday may be null.
 */
data class MemberInfoBean (override val code: String,
                           val gender: String?,  //性别
                           val idNo: String?,    //证件号码
                           val memberName: String?,  //会员姓名
                           val birthday: String?,    //生日
                           val memberNo: String, //会员卡号
                           val memberStatus: String, //会员卡状态
                           val points: Int,       //积分
                           val mobileNo: String,  //手机号
                           override val msg: String,
                           val statusValue: String   //会员状态值
)  : BaseKotlinBean(code, msg)
