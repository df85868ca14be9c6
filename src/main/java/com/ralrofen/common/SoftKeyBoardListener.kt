/*
 * Detects the soft keyboard opening and closing by comparing the window's visible height on each
 * global layout pass. SoftKeyBoardListener records a baseline on the first pass. After that, a
 * shrink of more than 200 px counts as the keyboard showing and a growth of more than 200 px as it
 * hiding, and each event resets the baseline. observerSoftKeyBoard ties one listener to a
 * LifecycleOwner and detaches it on ON_DESTROY.
 */
package com.ralrofen.common

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.ralrofen.common.manager.UserManager

/**
 * The init block registers the listener on the decor view, so destroy must be called to detach it.
 */
class SoftKeyBoardListener(activity: Activity, private val keyBoardShow: ((Int) -> Unit)?, private val keyBoardHide: ((Int) -> Unit)?) {
    private val rootView = activity.window.decorView
    private var rootViewVisibleHeight = 0

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // 获取当前根视图在屏幕上显示的大小
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()
        // A zero baseline means none has been recorded yet, so the first pass only stores the
        // height.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
        // 根视图显示高度没有变化，可以不用继续了
        if (rootViewVisibleHeight == visibleHeight) {
            return@OnGlobalLayoutListener
        }
        //根视图显示高度变小超过200，可以看做键盘显示了
        val heightDifference = rootViewVisibleHeight - visibleHeight
        // Example: baseline 2000 and visible 1200 give 800, which is reported as the keyboard
        // height. A change of 200 or less leaves the baseline as it was.
        if (heightDifference > 200) {
            LogUtils.eTag("SoftKeyBoardListener keyBoardShow", "rootViewVisibleHeight:$rootViewVisibleHeight----visibleHeight:$visibleHeight---$heightDifference")
            keyBoardShow?.let {
                // The height is saved to UserManager only when a show callback was supplied.
                UserManager.getInstance().setKeyBordHeight(heightDifference)
                it.invoke(heightDifference)
            }

            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
        //根视图显示高度变大超过200，可以看做键盘隐藏了
        if (visibleHeight - rootViewVisibleHeight > 200) {
            // Reports the growth in height, then resets the baseline.
            keyBoardHide?.invoke(visibleHeight - rootViewVisibleHeight)
            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun destroy() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

}

fun Activity.observerSoftKeyBoard(lifecycleOwner: LifecycleOwner, keyBoardShow: ((Int) -> Unit)? = null, keyBoardHide: ((Int) -> Unit)? = null) {
    // Held in a nullable var so the observer can drop its reference after calling destroy.
    var keyBoardListener: SoftKeyBoardListener? = SoftKeyBoardListener(this, keyBoardShow, keyBoardHide)
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    keyBoardListener?.destroy()
                    keyBoardListener = null
                    source.lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    })
}
