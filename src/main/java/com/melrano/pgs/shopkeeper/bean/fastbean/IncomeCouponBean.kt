package com.melrano.pgs.shopkeeper.bean.fastbean

//优惠券收益分页
data class IncomeCouponBean(
    val datas: List<IncomeCouponData>,
    val pageTotal: Int,
    val total: Int
)
