/*
 * Immutable holder for two point totals, both kept as Double.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class MessionAllPointsgBean(val todayRewardPoint:Double,val totalRewardPoint:Double)
