/*
 * Builds a bottom action sheet in code. Builder collects pairs of item and action plus the cancel
 * settings. build then creates a new MoreDialog with one TextView row per pair in insertion order,
 * and a cancel row if one was asked for. It sets that layout as the content and makes the window
 * full width and pinned to the bottom. Every build call creates a new dialog from whatever the
 * builder holds at that moment.
 */
package com.ralrofen.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Bottom sheet of actions built with MoreDialog.Builder: one row per item in the order added, and
 * a cancel row at the end if asked for. A tap on a row closes the sheet and runs its action.
 */
class MoreDialog private constructor(context: Context) : Dialog(context, R.style.MoreDialog) {

    /**
     * The icon is a drawable resource drawn to the left of the title.
     */
    class Item(@DrawableRes val icon: Int, val title: String)

    class Builder(private val context: Context) {
        /**
         * Items added after build appear only in dialogs built later.
         */
        private val items = mutableListOf<Pair<Item, () -> Unit>>()
        private var showCancel = false
        private var cancelTypeface: Typeface? = null

        /**
         * Duplicate pairs are kept, and each becomes its own row.
         */
        fun addItem(item: Pair<Item, () -> Unit>): Builder {
            items.add(item)
            return this
        }

        fun addDeleteItem(onDeleteClick: () -> Unit) =
            addItem(Item(android.R.drawable.ic_menu_delete, string(R.string.more_delete)) to onDeleteClick)

        fun addReportItem(onReportClick: () -> Unit) =
            addItem(Item(android.R.drawable.ic_dialog_alert, string(R.string.more_report)) to onReportClick)

        fun addBlockItem(onBlockClick: () -> Unit) =
            addItem(Item(android.R.drawable.ic_lock_lock, string(R.string.more_block)) to onBlockClick)

        fun addReplyItem(onReplyClick: () -> Unit) =
            addItem(Item(android.R.drawable.ic_menu_send, string(R.string.more_reply)) to onReplyClick)

        /**
         * Adds the cancel row; font and cancelFont are two names for its typeface.
         */
        fun cancelButton(font: Typeface? = null, cancelFont: Typeface? = font): Builder {
            showCancel = true
            // cancelFont defaults to font, so cancelButton(x) uses x. When both are given,
            // cancelFont wins, and a later call replaces the earlier one.
            cancelTypeface = cancelFont
            return this
        }

        fun build(): Dialog {
            val dialog = MoreDialog(context)
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
            }
            items.forEach { (item, action) ->
                content.addView(row(item.title).apply {
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                    setOnClickListener {
                        // The sheet closes before the action runs.
                        dialog.dismiss()
                        action()
                    }
                })
            }
            if (showCancel) {
                content.addView(row(string(R.string.more_cancel)).apply {
                    gravity = Gravity.CENTER
                    // A null typeface keeps the row's default one.
                    typeface = cancelTypeface ?: typeface
                    setOnClickListener { dialog.dismiss() }
                })
            }
            dialog.setContentView(content)
            // These window settings apply after the content is set and are skipped if the dialog
            // has no window.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)
            return dialog
        }

        private fun row(title: String) = TextView(context).apply {
            text = title
            // The padding values here and in setPadding are raw pixels, not dp.
            compoundDrawablePadding = 24
            gravity = Gravity.CENTER_VERTICAL
            setPadding(48, 36, 48, 36)
        }
    }
}
