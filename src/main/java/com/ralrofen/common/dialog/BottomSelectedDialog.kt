package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ralrofen.common.R
import com.ralrofen.common.data.config.TypeList
import com.ralrofen.libs.extend.string

/**
 * Lists the options of types with those whose key bits are in selected checked. Up to maxCount
 * options can be checked (one with isSingle); DONE hands the sum of the checked keys to onSelected.
 * tip is shown under the title; onDismiss runs whenever the dialog closes.
 */
class BottomSelectedDialog(
    context: Context,
    types: TypeList,
    selected: Long,
    isSingle: Boolean,
    maxCount: Int,
    tip: String,
    title: String,
    onDismiss: (() -> Unit)?,
    onSelected: (Long) -> Unit,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = true
) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage(tip)
        val listView = ListView(context).apply {
            choiceMode = if (isSingle) ListView.CHOICE_MODE_SINGLE else ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, types.valueList)
            types.data.forEachIndexed { i, type -> setItemChecked(i, type.key and selected != 0L) }
            setOnItemClickListener { _, _, position, _ ->
                // A check past the limit is taken back.
                if (checkedItemCount > maxCount) setItemChecked(position, false)
            }
        }
        setView(listView)
        setButton(BUTTON_POSITIVE, string(R.string.date_picker_done)) { _, _ ->
            val checked = listView.checkedItemPositions
            onSelected(types.data.filterIndexed { i, _ -> checked[i] }.sumOf { it.key })
        }
        setOnDismissListener { onDismiss?.invoke() }
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }
}
