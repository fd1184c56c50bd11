/*
 * Plain holder; both amounts default to 0.0 and the date stays null until set.
 */
package com.melrano.pgs.shopkeeper.bean

/**
 * 柱状图上的一组：日期、成本与毛利
 */
class IncomeBarBean {
    var tradeDate: String? = null
    var costValue: Double = 0.0
    var grossValue: Double = 0.0
}
