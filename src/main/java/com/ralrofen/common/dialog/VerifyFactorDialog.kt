package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Asks an unverified user to verify before going on; an empty title or content shows the default
 * text. VERIFY closes the dialog and runs onVerify.
 */
class VerifyFactorDialog(context: Context, title: String, content: String, onVerify: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(title.ifEmpty { string(R.string.dialog_verify_title) })
        setMessage(content.ifEmpty { string(R.string.dialog_verify_content) })
        setButton(BUTTON_NEGATIVE, string(R.string.label_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, string(R.string.dialog_verify)) { _, _ -> onVerify() }
    }
}
