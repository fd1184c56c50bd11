/*
 * Pairs an id string with a module_name; neither may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class HelpOneLevelListBean(
    val id: String,
    val module_name: String
)
