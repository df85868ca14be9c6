package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Lets the user pick why to block someone, or report them instead. A reason hands its number
 * (1, 2, 3, ...) to onActionListener; REPORT runs onReportListener.
 */
class BlockUserDialog(
    context: Context,
    onActionListener: (Int) -> Unit,
    onReportListener: () -> Unit
) : AlertDialog(context) {
    init {
        setTitle(string(R.string.dialog_block_title))
        val reasons = context.resources.getStringArray(R.array.block_user_reasons)
        setView(ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, reasons)
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                onActionListener(position + 1)
            }
        })
        setButton(BUTTON_NEGATIVE, string(R.string.label_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, string(R.string.dialog_report)) { _, _ -> onReportListener() }
    }
}
