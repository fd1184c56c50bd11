/*
 * Plain holder; value starts at 0.0 and the date stays null until set.
 */
package com.melrano.pgs.shopkeeper.bean

/**
 * 折线图上的一点：日期与销售额
 */
class IncomeBean {
    var tradeDate: String? = null
    var value: Double = 0.0
}
