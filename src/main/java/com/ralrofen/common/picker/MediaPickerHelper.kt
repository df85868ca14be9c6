/*
 * Process-wide singleton that holds the pending edit and media-choose callbacks and relays results
 * to them. It also owns one forwarding lifecycle observer, which callers attach via
 * singleObserver. Each event goes to whichever observer observerEvent installed last. On
 * ON_DESTROY the observer detaches itself and release clears every stored callback.
 */
package com.ralrofen.common.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.common.widget.clip.ImageClipData
import com.ralrofen.libs.gallery.entity.AssetEntity

class MediaPickerHelper {

    private var onEditCallback: ((List<ImageClipData>) -> Unit)? = null

    private var onMediaChooseCallback: ((List<AssetEntity>) -> Unit)? = null

    fun setEditCallback(callback: (List<ImageClipData>) -> Unit) {
        onEditCallback = callback
    }

    fun setMediaChooseCallback(callback: (List<AssetEntity>) -> Unit) {
        onMediaChooseCallback = callback
    }

    /**
     * Does nothing when no callback is set, for example after release.
     */
    fun setEditResult(result: List<ImageClipData>) {
        onEditCallback?.invoke(result)
    }

    fun setMediaChooseResult(result: List<AssetEntity>) {
        onMediaChooseCallback?.invoke(result)
    }

    private val lifecycleObserver: LifecycleEventObserver =
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Forwarded before the destroy check so an observer waiting for ON_DESTROY still
                // runs before release clears it.
                currentObserver?.onStateChanged(source, event)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    release()
                }
            }
        }

    private var currentObserver: LifecycleEventObserver? = null

    val singleObserver: LifecycleEventObserver get() = lifecycleObserver

    fun observerEvent(observer: LifecycleEventObserver) {
        currentObserver = observer
    }

    /**
     * 这里是场景是点击回调完成，如果生命周期没有走到指定位置，
     * 而回调又再次执行，此时removeObserver重要是来避免上一个observer周期
     * 依然存在而没有被清除，导致第二次的回调无效
     */
    fun removeObserver() {
        currentObserver = null
    }

    fun release() {
        onEditCallback = null
        onMediaChooseCallback = null
        currentObserver = null
    }

    companion object {

        /**
         * Created lazily on the first getInstance and reused afterward, so callbacks set by one
         * provider replace those set by another.
         */
        private val lazyInstance by lazy { MediaPickerHelper() }

        fun getInstance() = lazyInstance
    }
}
