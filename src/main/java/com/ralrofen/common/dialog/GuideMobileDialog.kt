package com.ralrofen.common.dialog

import android.app.Activity
import android.app.AlertDialog
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Shown instead of the payment pages while the app is disabled or down: it tells the user that
 * purchases are not available here.
 */
class GuideMobileDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage(string(R.string.dialog_guide_mobile_content))
        setButton(BUTTON_POSITIVE, string(R.string.label_ok)) { _, _ -> }
    }
}
