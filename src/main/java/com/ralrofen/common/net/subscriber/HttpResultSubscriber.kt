package com.ralrofen.common.net.subscriber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.common.net.exception.ApiException
import com.ralrofen.common.net.exception.ErrorCode
import com.ralrofen.common.net.result.HttpResult
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Receives an API answer. Code 0 calls the success callbacks with data; ErrorCode.SUCCESS_SUSPEND
 * calls complete/onSuccessSuspend with data (the success callbacks when neither is given); any
 * other code or a failed call calls the error callbacks. onComplete/onEnd run last in every case.
 * Callers name the callbacks differently, so each name is its own parameter. Nothing is called
 * once activity is destroyed.
 */
class HttpResultSubscriber<T>(
    private val activity: LifecycleOwner? = null,
    private val success: ((T) -> Unit)? = null,
    private val failed: ((ApiException) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onSuccess: ((T) -> Unit)? = null,
    private val onResult: ((T) -> Unit)? = null,
    private val response: ((T) -> Unit)? = null,
    private val onNext: ((T) -> Unit)? = null,
    private val complete: ((T) -> Unit)? = null,
    private val onSuccessSuspend: ((T) -> Unit)? = null,
    private val failure: ((ApiException) -> Unit)? = null,
    private val onFailed: ((ApiException) -> Unit)? = null,
    private val onFailure: ((ApiException) -> Unit)? = null,
    private val onError: ((ApiException) -> Unit)? = null,
    private val error: ((ApiException) -> Unit)? = null,
    private val onEnd: (() -> Unit)? = null
) : DisposableSubscriber<HttpResult<T>>() {

    private fun alive() = activity?.lifecycle?.currentState != Lifecycle.State.DESTROYED

    override fun onNext(result: HttpResult<T>) {
        if (!alive()) return
        @Suppress("UNCHECKED_CAST")
        val data = result.data as T
        val suspended = listOfNotNull(complete, onSuccessSuspend)
        when {
            result.code == ErrorCode.SUCCESS_SUSPEND.code && suspended.isNotEmpty() -> suspended.forEach { it(data) }
            result.code == 0 || result.code == ErrorCode.SUCCESS_SUSPEND.code ->
                listOfNotNull(success, onSuccess, onResult, response, onNext).forEach { it(data) }
            else -> fail(ApiException(result.code, result.msg))
        }
    }

    override fun onError(t: Throwable) {
        if (!alive()) return
        fail(t as? ApiException ?: ApiException(ErrorCode.ERROR_NETWORK.code, t.message))
        onComplete()
    }

    override fun onComplete() {
        if (!alive()) return
        onComplete?.invoke()
        onEnd?.invoke()
    }

    private fun fail(e: ApiException) {
        listOfNotNull(failed, failure, onFailed, onFailure, onError, error).forEach { it(e) }
    }
}
