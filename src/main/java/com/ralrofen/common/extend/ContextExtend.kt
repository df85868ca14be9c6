/*
 * Checks whether a Context can still be used for UI work, exits the app by clearing the activity
 * stack and optionally the process, and tests for non-empty all-digit strings.
 */
package com.ralrofen.common.extend

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.BaseApplication
import kotlin.system.exitProcess

@Suppress("KotlinConstantConditions")
fun Context?.isAvailable(): Boolean {
    this ?: return false

    // Application contexts and off-main-thread calls skip the lifecycle checks and count as usable
    // only once BaseApplication.mAppContextIsInit() is true.
    if (this is Application || Looper.myLooper() != Looper.getMainLooper()) {
        return BaseApplication.mAppContextIsInit()
    }

    return when(this) {
        is FragmentActivity -> !this.isDestroyed
        is Activity -> !isDestroyed && !isFinishing
        is ContextWrapper -> {
            // A wrapper defers to its base context recursively; failing that, having its own
            // application context is enough.
            when {
                baseContext.applicationContext != null -> {
                    baseContext.isAvailable()
                }
                applicationContext != null -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        else -> {
            // 无法判断，视为不可用
            false
        }
    }
}

/**
 * 退出app
 */
fun Context.appExit(isSystemExit: Boolean = false) {
    ActivityStackManager.getInstance().clearTask()
    if (isSystemExit) {
        exitProcess(0)
    }
}

fun String.myIsDigitsOnly(): Boolean = TextUtils.isDigitsOnly(this) && this.isNotEmpty()
