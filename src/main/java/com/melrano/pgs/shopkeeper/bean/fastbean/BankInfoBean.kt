/*
 * Pairs an integer bank icon with the card bank's name, both non-null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class BankInfoBean(
		val icoImg:Int,//银行图标
		val bankName:String//卡银行
)
