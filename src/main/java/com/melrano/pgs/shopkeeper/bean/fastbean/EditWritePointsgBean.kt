/*
 * Every field is nullable, so each reader must handle any of them being absent.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class EditWritePointsgBean(
    val code: String?,//代码
    val lastActiveTime: String?,//最后激活的时间
    val msg: String?//错误信息
)
