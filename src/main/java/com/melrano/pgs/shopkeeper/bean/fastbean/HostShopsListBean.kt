/*
 * A plain class, not a data class, so instances compare by reference rather than by name.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

class HostShopsListBean(val name: String)
