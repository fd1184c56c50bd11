/*
 * Describes one turnover entry whose point, time and type may each be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class TurnoverBean(
    val point: String?,
    val time: Long?,
    val type: String?
)
