package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Tells the user that no more tags can be chosen.
 */
class MaxTagReminderDialog(context: Context, title: String, detail: String) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage(detail)
        setButton(BUTTON_POSITIVE, string(R.string.label_ok)) { _, _ -> }
    }
}
