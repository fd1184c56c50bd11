/*
 * Holds a list of gold item records in aaData alongside an Int total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class MyAllGoldDetailsBean(val aaData: List<MyAllGoldItemBean>,val total:Int)
