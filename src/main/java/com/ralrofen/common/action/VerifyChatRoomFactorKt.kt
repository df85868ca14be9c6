/*
 * Wraps the action in a DelayAction with a VerifyChatRoomFactor built from the given context, then
 * executes it.
 */
@file:JvmName("VerifyChatRoomFactorKt")

package com.ralrofen.common.action

import android.content.Context

import com.ralrofen.libs.action.DelayAction

fun needChatRoomVerify(context: Context?, action: () -> Unit) {
    DelayAction
        .getInstance()
        .addFactor(VerifyChatRoomFactor(context))
        .setAction {
            action()
        }
        .execute()
}
