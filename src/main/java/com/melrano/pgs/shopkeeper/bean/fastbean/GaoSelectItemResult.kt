/*
 * Immutable pair of a display label and its string value.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class GaoSelectItemResult(val showName: String, val value: String)
