/*
 * Immutable value holding a single count, messionNum, for event passing.
 */
package com.melrano.pgs.shopkeeper.bean.event

data class WaitMessionNumEvent(
    val messionNum : Int
)
