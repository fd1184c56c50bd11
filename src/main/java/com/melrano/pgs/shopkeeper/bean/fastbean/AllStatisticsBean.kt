/*
 * Statistics response forwarding code and msg to BaseKotlinBean; only monthday and sevenday are
 * nullable, while percentage, subtract and today are required.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

import com.zenvelix.common_base.base.BaseKotlinBean

data class AllStatisticsBean(
		override val code: String,
		val monthday: Double? ,
		override val msg: String,
		val percentage: Double,
		val sevenday: Double?,
		val subtract: Double,
		val today: Double
) : BaseKotlinBean(code, msg)
