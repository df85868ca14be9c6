/*
 * A bottom-anchored PopupWindow whose one text view is rewritten on every show() call, so callers
 * feed it each progress step. setFailed changes what the next show() prints.
 */
package com.ralrofen.user.view

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.user.R

/**
 * Shows "Uploading n/total" over activity, or the failure once setFailed says so. Cancel closes it
 * and tells the cancel listener.
 */
class UploadingPopup(private val activity: Activity) :
    PopupWindow(UIHelper.inflate(activity, R.layout.layout_uploading_popup), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    interface CancelListener {
        fun onCancel()
    }

    private val tvProgress by contentView.bind<TextView>(R.id.tv_progress)
    private var isFailed = false
    private var cancelListener: CancelListener? = null

    init {
        // The popup is dismissed before the listener is told, so the listener finds it already
        // closed.
        contentView.findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    fun setFailed(isFailed: Boolean, needShowErrorPopup: Boolean) {
        // The failure text needs both flags; a failure that asks for no error popup keeps the
        // progress text.
        this.isFailed = isFailed && needShowErrorPopup
    }

    fun setOnCancelListener(listener: CancelListener) {
        cancelListener = listener
    }

    fun show(currentIndex: Int, totalNum: Int) {
        tvProgress.text = if (isFailed) "Upload failed" else "Uploading $currentIndex/$totalNum"
        // Once the popup is showing, later calls only refresh the text.
        if (!isShowing) showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
