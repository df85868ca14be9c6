package com.ralrofen.common.action

import android.content.Context

import com.ralrofen.libs.action.DelayAction

/**
 * Runs action only for a user who passes VerifyFactor; others get its dialog instead.
 */
fun needVerify(context: Context?, action: () -> Unit) {
    DelayAction
        .getInstance()
        .addFactor(VerifyFactor(context))
        .setAction {
            action()
        }
        .execute()
}

@JvmName("needVerifyOn")
fun Context.needVerify(action: () -> Unit) = needVerify(this, action)
