package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Tells the user that the profile or photo is still being reviewed.
 */
class ProfilePendingDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(string(R.string.dialog_profile_pending_title))
        setMessage(string(R.string.dialog_profile_pending_content))
        setButton(BUTTON_POSITIVE, string(R.string.label_ok)) { _, _ -> }
    }
}
