package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * Equality covers every field, so two copies of one order differ once version or lastModifyDate
 * changes. Strings and the sku list may be null; numeric fields may not.
 */
data class OrderListBean(
    val billCost: Double,//订单总金额
    val billNum: String?,//采购单号
    val billPoint: Double,//积分
    val billRecDate: Long,//接单时间
    val billStatus: Int,//状态
    val billSubmitDate: Long,//提货下单时间
    val billVarieties: Int,//下单种数
    val cashPay: Double,//现金支付费用
    val firstLink: String?,
    val firstLinkMobile: String?,
    val getAddress: String?,//提货地址
    val index: Int,
    val isAllReject: Boolean,
    val lastModifyDate: Long,//最后修改时间
    val linkMobile: String?,//手机号
    val logisCode: String?,//物流编码
    val logisId: Int,//物流ID
    val logisName: String?,//物流名称
    val pointPay: Double,
    val pointSkuMobileRes: List<PointSku>?,//经营品种密度
    val storeCode: String?,//门店代码
    val storeId: Int,//门店id
    val storeName: String?,//收货门店
    val sumId: Int,//订单id
    val version: Int
)
