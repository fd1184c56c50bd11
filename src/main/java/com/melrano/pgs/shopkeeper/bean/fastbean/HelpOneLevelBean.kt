/*
 * Holds code, msg and a non-null list of HelpOneLevelListBean entries, without extending
 * BaseKotlinBean.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class HelpOneLevelBean(
    val code: String,
    val moduleList: List<HelpOneLevelListBean>,
    val msg: String
)
