package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Message dialog with up to two buttons: the negative (left, cancel) one and the positive (right,
 * confirm) one. A button shows only when it has a text; either button closes the dialog and then
 * runs its callback. Callers name the same things differently, so each setting has several
 * parameter names; when more than one is given, the first in the list below wins. Colours are
 * colour resource ids, 0 keeps the default.
 */
class CustomAlertDialog(
    context: Context,
    title: String? = null,
    message: String? = null,
    negativeText: String? = null,
    positiveText: String? = null,
    onCancel: (() -> Unit)? = null,
    content: String? = null,
    cancelText: String? = null,
    cancelTxtStr: String? = null,
    cancelButtonText: String? = null,
    actionTextLeft: String? = null,
    leftText: String? = null,
    confirmText: String? = null,
    confirmTxtStr: String? = null,
    confirmButtonText: String? = null,
    actionTextRight: String? = null,
    rightText: String? = null,
    rightBtnTxt: String? = null,
    actionButton: String? = null,
    showNegative: Boolean = true,
    showCancelBtn: Boolean = true,
    negativeTextColor: Int = 0,
    btnCancelTextColor: Int = 0,
    positiveTextColor: Int = 0,
    btnConfirmColor: Int = 0,
    rightBtnTextColor: Int = 0,
    cancelable: Boolean = true,
    cancelOutside: Boolean = true,
    cancelOnTouchOutside: Boolean = true,
    cancelAction: (() -> Unit)? = null,
    onCancelListener: (() -> Unit)? = null,
    leftClick: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    confirmBlock: (() -> Unit)? = null,
    confirmClick: (() -> Unit)? = null,
    okBtnCallback: (() -> Unit)? = null,
    confirmAction: (() -> Unit)? = null,
    onConfirmListener: (() -> Unit)? = null,
    callOnRight: (() -> Unit)? = null,
    rightClick: (() -> Unit)? = null,
) : AlertDialog(context) {

    private val negativeColor = if (negativeTextColor != 0) negativeTextColor else btnCancelTextColor
    private val positiveColor = listOf(positiveTextColor, btnConfirmColor, rightBtnTextColor).firstOrNull { it != 0 } ?: 0

    init {
        setTitle(title)
        setMessage(message ?: content)
        val negative = negativeText ?: cancelText ?: cancelTxtStr ?: cancelButtonText ?: actionTextLeft ?: leftText
        val positive = positiveText ?: confirmText ?: confirmTxtStr ?: confirmButtonText ?: actionTextRight
            ?: rightText ?: rightBtnTxt ?: actionButton
        val negativeClick = onCancel ?: cancelAction ?: onCancelListener ?: leftClick
        val positiveClick = onConfirm ?: confirmBlock ?: confirmClick ?: okBtnCallback ?: confirmAction
            ?: onConfirmListener ?: callOnRight ?: rightClick
        if (!negative.isNullOrEmpty() && showNegative && showCancelBtn) {
            setButton(BUTTON_NEGATIVE, negative) { _, _ -> negativeClick?.invoke() }
        }
        if (!positive.isNullOrEmpty()) {
            setButton(BUTTON_POSITIVE, positive) { _, _ -> positiveClick?.invoke() }
        }
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable && cancelOutside && cancelOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The buttons exist only once the dialog is created.
        if (negativeColor != 0) getButton(BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(context, negativeColor))
        if (positiveColor != 0) getButton(BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(context, positiveColor))
    }

    companion object {
        /**
         * Asks whether to throw away unsaved changes. Discard runs onConfirmed and then
         * cancelBtnCallback; Cancel runs onCanceled and keeps the changes.
         */
        fun getDiscardDialog(
            context: Context,
            onCanceled: () -> Unit = {},
            onConfirmed: () -> Unit = {},
            cancelBtnCallback: () -> Unit = {},
        ): Dialog = CustomAlertDialog(
            context,
            message = string(R.string.dialog_discard_changes_tip),
            negativeText = string(R.string.label_cancel),
            positiveText = string(R.string.dialog_discard),
            onCancel = onCanceled,
            onConfirm = {
                onConfirmed()
                cancelBtnCallback()
            })

        /**
         * Tells that this video has been uploaded before.
         */
        fun showVideoUploadedDialog(context: Context): Dialog = CustomAlertDialog(
            context,
            message = string(R.string.dialog_video_uploaded_tip),
            positiveText = string(R.string.label_ok))

        /**
         * Asks whether to throw away the comment being written; Discard runs onDiscard.
         */
        fun getCommentTipsDialog(context: Context, onDiscard: () -> Unit): Dialog = CustomAlertDialog(
            context,
            message = string(R.string.dialog_discard_comment_tip),
            negativeText = string(R.string.label_cancel),
            positiveText = string(R.string.dialog_discard),
            onConfirm = onDiscard)
    }
}
