/*
 * Wraps a one-argument lambda as a LiveData Observer and passes each emitted value to it. Through
 * FunctionAdapter, equality and hashing follow the wrapped lambda.
 */
package com.ralrofen.user.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Transform a [lambda][Function1] into an instance of [Observer]
 * interface with SAM-conversion.
 */
private class EditProfileObserver(
    private val function: Function1<*, Unit>
) : Observer<Any?>, FunctionAdapter {
    /**
     * The cast is unchecked, so a value of the wrong type fails only inside the lambda.
     */
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as Function1<Any?, Unit>)(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with the same delegate counts as equal, and
     * hashCode agrees with this rule.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
