package com.ralrofen.common.dialog

import android.app.Activity
import android.app.AlertDialog
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Announces the robot check. CONTINUE closes the dialog and runs onContinue; the dialog cannot be
 * dismissed otherwise.
 */
class RecaptchaDialog(activity: Activity, onContinue: () -> Unit) : AlertDialog(activity) {
    init {
        setMessage(string(R.string.dialog_recaptcha_content))
        setButton(BUTTON_POSITIVE, string(R.string.dialog_continue)) { _, _ -> onContinue() }
        setCancelable(false)
    }
}
