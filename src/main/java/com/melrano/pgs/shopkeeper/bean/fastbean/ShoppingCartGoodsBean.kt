/*
 * Holds a result code and message, the total points to pay, and the cart's list of
 * ShoppingCartPointSku items.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ShoppingCartGoodsBean(
    // :0成功1失败
    val code: Int,
    // :文案信息
    val msg: String,
    // :应支付总积分
    val toatalPoints: Double,
    // :skuList
    val pointSkuList: List<ShoppingCartPointSku>

)
