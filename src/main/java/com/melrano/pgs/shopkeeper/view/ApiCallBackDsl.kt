/*
 * Adapts ApiCallback to lambdas: each builder function stores its lambda in a private nullable
 * field, and the matching override forwards the event to that field if one was set. Handlers must
 * be registered before the call completes, and registering again replaces the earlier handler.
 */
package com.melrano.pgs.shopkeeper.view

import com.zenvelix.common_base.retrofit.ApiCallback

/**
 * Each handler is optional: an event with no registered handler is ignored.
 */
class ApiCallBackDsl<M> : ApiCallback<M>() {
    private var onSuccess: ((M?) -> Unit)? = null
    private var onError: ((Int) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    override fun onSuccess(model: M?) {
        onSuccess?.invoke(model)
    }

    override fun onError(errorCode: Int) {
        onError?.invoke(errorCode)
    }

    override fun onFinish() {
        onFinish?.invoke()
    }

    /**
     * Overloads the override by parameter type, so writing onSuccess { } in a setup block stores
     * the lambda instead of firing the event.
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
