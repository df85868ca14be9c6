package com.ralrofen.user.dialog

import android.app.Dialog
import android.content.Context

/**
 * Picks one tag of a list (e.g. favourite music) and reports its key.
 */
class ChooseTagsDialog(context: Context) : Dialog(context) {
    interface OnBtnClickListener {
        fun onSaveBtnClick(selectKey: Long)

        fun onCancelBtnClick(selectKey: Long)
    }
}
