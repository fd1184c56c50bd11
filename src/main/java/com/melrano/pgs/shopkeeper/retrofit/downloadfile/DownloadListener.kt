/*
 * Callbacks a download reports through: start, integer progress, the finished file path, and a
 * failure message.
 */
package com.melrano.pgs.shopkeeper.retrofit.downloadfile

interface DownloadListener {
    fun onStart()

    fun onProgress(progress: Int)

    fun onFinish(path: String)

    fun onFail(errorInfo: String)
}
