/*
 * Immutable holder for one member's points entry.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * All fields are nullable, so readers must null-check each.
 */
data class PointBean(val mobileNo: String?//会员账户
                , val memberId: String?//会员id
                , val itemSpec: String?
                , val costNo: Int?
                , val sumPoints: Double?//积分
                , val points: Int?)//积分
