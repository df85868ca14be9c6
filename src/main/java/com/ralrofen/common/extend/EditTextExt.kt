/*
 * Sets EditText text with the cursor placed at its end, and installs SolveEditTextScrollClash as
 * the touch listener.
 */
package com.ralrofen.common.extend

import android.widget.EditText
import com.ralrofen.common.widget.SolveEditTextScrollClash

fun EditText.setTextEx(str: String) {
    setText(str)
    setSelection(str.length)
}

fun EditText.fixScrollClash() {
    setOnTouchListener(SolveEditTextScrollClash(this))
}
