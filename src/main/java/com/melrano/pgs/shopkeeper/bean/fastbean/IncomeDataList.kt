package com.melrano.pgs.shopkeeper.bean.fastbean

//收益分页
data class IncomeDataList(
    val datas: List<IncomeDataBean>,
    val pageTotal: Int,
    val total: Int
)
