/*
 * Passes every change, null included, straight to the wrapped function. Equality holds against any
 * Observer that also implements FunctionAdapter with the same delegate, and hashCode follows that
 * same delegate so the two stay consistent in hashed collections.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数包装成 [Observer]，相等性按所包装的函数判断
 */
internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && (this.getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
