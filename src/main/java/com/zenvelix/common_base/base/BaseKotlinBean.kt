/*
 * Holds a string code and message, both open for subclasses to override.
 */
package com.zenvelix.common_base.base

open class BaseKotlinBean(open val code:String, open val msg:String) {
}
