package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * Lists items with selectedIndex checked; a tap closes the dialog and hands the tapped index to
 * onSelected.
 */
class BottomSingleChooseDialog(
    context: Context,
    items: MutableList<String>,
    selectedIndex: Int,
    title: String,
    onSelected: (Int) -> Unit
) : AlertDialog(context) {
    init {
        setTitle(title)
        setView(ListView(context).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items)
            setItemChecked(selectedIndex, true)
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                onSelected(position)
            }
        })
    }
}
