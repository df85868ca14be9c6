package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Asks an unverified user to verify before winking. VERIFY runs onVerify; while noWinkToday is
 * true a WINK button also lets this one wink through, running onWink.
 */
class WinkVerifyFactorDialog(context: Context, noWinkToday: Boolean, onVerify: () -> Unit, onWink: () -> Unit) :
    AlertDialog(context) {
    init {
        setTitle(string(R.string.dialog_verify_title))
        setMessage(string(R.string.dialog_wink_verify_content))
        setButton(BUTTON_POSITIVE, string(R.string.dialog_verify)) { _, _ -> onVerify() }
        if (noWinkToday) {
            setButton(BUTTON_NEGATIVE, string(R.string.dialog_wink)) { _, _ -> onWink() }
        }
    }
}
