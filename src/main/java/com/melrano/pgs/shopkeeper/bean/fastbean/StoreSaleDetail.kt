package com.melrano.pgs.shopkeeper.bean.fastbean

//单据查询
data class StoreSaleDetail(
    val billSaleOff: Int,//单据折扣
    val cashierCode: String?,//收银员代码
    val cashierName: String?,//收银员姓名
    val checkoutTime: String?,
    val deviceSn: String?,
    val getPoint: Int,
    val giveType: Int,
    val giveamt: Double,
    val id: String?,
    val invoicePrice: Double,//实售
    val itemCont: Int,
    val itemid: String?,
    val memberCode: String?,//会员代码
    val mobileNo: String?,
    val orderCode: String?,//单号
    val payType: String?,
    val pointPrice: Int,
    val restMoney: Double,//余额
    val restPoint: Int,
    val saleamt: Double,
    val saletype: String?,//收银类别
    val storeCode: String?,
    val storeSaleListDetailList: List<StoreSaleListDetail>,//订单详情
    val storeid: String?,
    val total: Int,
    val uuid: String?
)
