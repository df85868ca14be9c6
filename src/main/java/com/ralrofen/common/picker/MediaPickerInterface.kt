/*
 * Fluent contract for pickers: set the lifecycle event and the result callback, then call launch
 * to open the picker.
 */
package com.ralrofen.common.picker

import androidx.lifecycle.Lifecycle

interface MediaPickerInterface<T> {

    /**
     * 设置在哪个生命周期回调结果
     */
    fun withLifecycle(event: Lifecycle.Event): MediaPickerInterface<T>

    /**
     * 结果回调
     */
    fun onResult(result: (T) -> Unit): MediaPickerInterface<T>

    /**
     * 启动
     */
    fun launch()
}
