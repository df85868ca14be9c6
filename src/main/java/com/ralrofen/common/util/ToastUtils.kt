/*
 * Each toast shows a TextView that is built fresh on the application context. The Int overload
 * resolves a string resource and then delegates to the String overload.
 */
package com.ralrofen.common.util

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.string

object ToastUtils {
    const val TOAST_LEVEL_NORMAL = 0
    const val TOAST_LEVEL_SUCCESS = 1

    /**
     * Shows msg in a short toast, green for TOAST_LEVEL_SUCCESS and dark grey otherwise. A null or
     * empty msg shows nothing.
     */
    fun textToast(
        msg: String?,
        level: Int = TOAST_LEVEL_NORMAL,
        textSize: Float = 14f,
        gravity: Int = Gravity.CENTER
    ) {
        if (msg.isNullOrEmpty()) return
        val context = BaseApplication.gContext
        val textView = TextView(context).apply {
            text = msg
            this.textSize = textSize
            this.gravity = gravity
            setTextColor(Color.WHITE)
            // Only TOAST_LEVEL_SUCCESS is checked, so any other level number gets the grey
            // background.
            setBackgroundColor(if (level == TOAST_LEVEL_SUCCESS) Color.parseColor("#2E7D32") else Color.parseColor("#CC333333"))
            // These paddings are raw pixels, not dp.
            setPadding(32, 24, 32, 24)
        }
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            @Suppress("DEPRECATION")
            view = textView
            // The gravity parameter aligns text inside the TextView; the toast itself is always
            // centred on screen.
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    fun textToast(
        @StringRes msg: Int,
        level: Int = TOAST_LEVEL_NORMAL,
        textSize: Float = 14f,
        gravity: Int = Gravity.CENTER
    ) {
        // An empty resolved string is dropped by the other overload's empty check.
        textToast(string(msg), level, textSize, gravity)
    }
}
