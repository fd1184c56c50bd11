package com.melrano.pgs.shopkeeper.bean.fastbean

/**
 * imageUrl is the only nullable field; every other value must be supplied.
 */
data class ShoppingCartPointSku(
    // 商品图片
    val imageUrl: String?,
    // 商品Id
    val pointSkuId: Int,
    // 商品名称
    val skuName: String,
    // 商品SKU
    val skuSpec: String,
    // 商品状态:0正常 1失效
    val skuStatus: Int,
    // 兑换类型
    val skuType: Int,
    // 兑换积分
    val standardRedeem: Double
)
