/*
 * Groups TurnoverBean entries with a total; aaData may be null.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class PointTurnoverBean(
    val aaData: List<TurnoverBean>?,
    val total: Int
)
