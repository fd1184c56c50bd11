/*
 * Pairs a list of reward point records with an integer total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class SpecialDataList(val datas: List<SpecialDataBean>, val total: Int)
