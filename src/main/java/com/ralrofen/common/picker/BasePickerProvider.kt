/*
 * Base for fluent picker builders: launch optionally requests photo permission, then calls the
 * subclass's goActivity to open a screen. Subclasses deliver results through linkLifecycleResult.
 * If withLifecycle set an event, delivery waits until the shared MediaPickerHelper forwards that
 * event; otherwise the result is delivered at once.
 */
package com.ralrofen.common.picker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ralrofen.common.util.PermissionHelper

abstract class BasePickerProvider<T>(val context: Context) : MediaPickerInterface<T> {

    private var lifecycleForwardCall: (() -> Unit)? = null

    private var withLifecycleEvent: Lifecycle.Event? = null

    private var autoRequestPermission: Boolean = true

    open fun requestPermission(isEnable: Boolean = true): MediaPickerInterface<T> {
        autoRequestPermission = isEnable
        return this
    }

    /**
     * Keeps the latest callback so a matching event can run it later; with no event set it also
     * runs right away.
     */
    protected fun linkLifecycleResult(callback: () -> Unit) {
        lifecycleForwardCall = callback
        if (withLifecycleEvent == null) {
            callback()
        }
    }

    override fun withLifecycle(event: Lifecycle.Event): MediaPickerInterface<T> {
        withLifecycleEvent = event
        val lifecycleEventObserver = LifecycleEventObserver { _, currentEvent ->
            if (event == currentEvent) {
                lifecycleForwardCall?.let {
                    it()
                    // Cleared after one delivery so the same event cannot replay the result.
                    MediaPickerHelper.getInstance().removeObserver()
                }
            }
        }
        MediaPickerHelper.getInstance().observerEvent(lifecycleEventObserver)
        return this
    }

    override fun launch() {
        if (autoRequestPermission) {
            PermissionHelper.requestByPhoto(context) { goActivity() }
        } else {
            goActivity()
        }
    }

    protected abstract fun goActivity()
}
