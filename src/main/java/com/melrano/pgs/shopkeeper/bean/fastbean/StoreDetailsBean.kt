package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * 门店进货单商品列表
 */
data class StoreDetailsBean(
    val id: String?,//id
    val itemName: String?,//名称
    val primaryBarcode: String?,//条码
    val itemSpec: String?,//规格
    val itemUnit: String?,//单位
    val brand: String?,//品牌
    val retailPrice: Double?,//零售价
    val purchasePrice: Double?,//进货价
    val maintainFlag: Int?//是否维护为商品库档案
)
