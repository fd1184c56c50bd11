/*
 * Holds code, msg, a non-null list of HelpSecondLevelBean entries and an Int total.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class HelpSecondLevelListBean(
    val code: String,
    val data: List<HelpSecondLevelBean>,
    val msg: String,
    val total: Int
)
