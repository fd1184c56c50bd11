/*
 * Holds a docTitle, docUrl and Long createDate, while id and moduleId may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class HelpSecondLevelBean(
    val id: String?,
    val createDate: Long,
    val docTitle: String,
    val docUrl: String,
    val moduleId: String?
)
