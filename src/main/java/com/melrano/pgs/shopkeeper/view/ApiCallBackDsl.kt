package com.melrano.pgs.shopkeeper.view

import com.zenvelix.common_base.retrofit.ApiCallback

/**
 * Each handler is optional: an event with no registered handler is ignored instead of throwing on
 * the uninitialized lateinit.
 */
class ApiCallBackDsl<M> : ApiCallback<M>() {
    private lateinit var onSuccess: ((M?) -> Unit)
    private lateinit var onError: ((Int) -> Unit)
    private lateinit var onFinish: (() -> Unit)

    override fun onSuccess(model: M?) {
        if (this::onSuccess.isInitialized) onSuccess.invoke(model)
    }

    override fun onError(errorCode: Int) {
        if (this::onError.isInitialized) onError.invoke(errorCode)
    }

    override fun onFinish() {
        if (this::onFinish.isInitialized) onFinish.invoke()
    }

    /**
     * Calling this again replaces the earlier handler, so only the last one runs.
     */
    fun onSuccess(success: (M?) -> Unit) {
        onSuccess = success
    }

    fun onError(errorCode: (Int) -> Unit) {
        onError = errorCode
    }

    fun onFinish(finish: () -> Unit) {
        onFinish = finish
    }
}
