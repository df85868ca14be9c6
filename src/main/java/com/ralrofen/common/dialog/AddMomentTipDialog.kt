package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Explains what a moment may contain before the user posts one.
 */
class AddMomentTipDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(string(R.string.dialog_add_moment_tip))
        setButton(BUTTON_POSITIVE, string(R.string.label_ok)) { _, _ -> }
    }
}
