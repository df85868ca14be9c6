// Local stand-in for Compressor (me.shouheng.compress): RequestBuilder and its Callback.
package me.shouheng.compress

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A compression request: [get] produces the result on a dispatcher, [launch] runs it in the
 * background and reports to the listener on the main thread.
 */
abstract class RequestBuilder<T> {

    private var callback: Callback<T>? = null

    fun setCompressListener(callback: Callback<T>?): RequestBuilder<T> = apply { this.callback = callback }

    abstract suspend fun get(dispatcher: CoroutineDispatcher = Dispatchers.IO): T

    /** onStart, then onSuccess with the result or onError with what went wrong. */
    fun launch() {
        val callback = callback
        CoroutineScope(Dispatchers.Main).launch {
            callback?.onStart()
            runCatching { get(Dispatchers.IO) }
                .onSuccess { callback?.onSuccess(it) }
                .onFailure { callback?.onError(it) }
        }
    }

    interface Callback<T> {
        fun onStart()
        fun onSuccess(result: T)
        fun onError(throwable: Throwable)
    }
}
