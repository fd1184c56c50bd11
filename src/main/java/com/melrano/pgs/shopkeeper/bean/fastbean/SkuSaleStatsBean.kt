package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * sku销售统计Bean
 */
data class SkuSaleStatsBean(
    val balanceAmt: String?,//户均消费额（销售额/目标人数）
    val itemName: String?,//商户商品名
    val primaryBarcode: String?,//商品条码
    val saleAmt: Double,//销售额
    val saleCount: Int//商品销售笔数
)
