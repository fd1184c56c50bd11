/*
 * Tells whether an image can be shared, and gives either its file path or the reason it cannot be
 * shared.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

data class ShareImageBean(
    // 是否可以分享图片
    val canShare: Boolean,
    // 图片文件路径
    val filePath: String?,
    // 不可以分享的错误信息
    val shareErrorMsg: String?
)
