package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Tells an unverified user that sending chat room messages needs verification. VERIFY closes the
 * dialog and runs onVerify.
 */
class ChatRoomVerifySendMsgDialog(context: Context, onVerify: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(string(R.string.dialog_verify_title))
        setMessage(string(R.string.dialog_chat_room_verify_content))
        setButton(BUTTON_NEGATIVE, string(R.string.label_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, string(R.string.dialog_verify)) { _, _ -> onVerify() }
    }
}
