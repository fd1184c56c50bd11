package com.melrano.pgs.shopkeeper.bean.fastbean

//按日期统计
data class IncomeDataBean(
    val sendoutRewardPoint: Double,//领取量收益,即出库收益
    val statDay: String?,//时间
    val totalRewardPoint: Double,//总收益
    val writeoffRewardPoint: Double//核销量收益,即核销收益
)
