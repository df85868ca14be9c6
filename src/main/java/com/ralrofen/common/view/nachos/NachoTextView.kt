package com.ralrofen.common.view.nachos

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.ralrofen.common.view.nachos.validator.ChipifyingNachoValidator

/**
 * An EditText holding chips: words (tags, "@name") shown as one highlighted token and followed by
 * a space. Chips come only from addChip and addChipInsertZero; a chip whose text is edited or
 * deleted stops being a chip and is reported to the remove listener.
 */
class NachoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs) {

    class Chip(val text: String) : BackgroundColorSpan(Color.LTGRAY)

    private var onChipRemoveListener: ((Chip) -> Unit)? = null

    /**
     * The whole text, chips included as their plain words.
     */
    val rawText: String
        get() = text.toString()

    init {
        doAfterTextChanged { editable ->
            editable?.getSpans(0, editable.length, Chip::class.java)
                ?.filter { editable.substring(editable.getSpanStart(it), editable.getSpanEnd(it)) != it.text }
                ?.forEach {
                    editable.removeSpan(it)
                    onChipRemoveListener?.invoke(it)
                }
        }
    }

    fun setNachoValidator(validator: ChipifyingNachoValidator) {}

    /**
     * Touching a chip never turns it back into text, so these change nothing.
     */
    fun enableEditChipOnTouch(moveChipToEnd: Boolean, chipifyUnterminatedTokens: Boolean) {}

    fun disableEditChipOnTouch() {}

    fun setOnChipRemoveListener(listener: (Chip) -> Unit) {
        onChipRemoveListener = listener
    }

    /**
     * Appends the chip, after a space when the text does not end with one.
     */
    fun addChip(chipText: String) {
        val editable = text!!
        if (editable.isNotEmpty() && !editable.last().isWhitespace()) editable.append(" ")
        insertChip(editable.length, chipText)
    }

    fun addChipInsertZero(chipText: String) = insertChip(0, chipText)

    private fun insertChip(index: Int, chipText: String) {
        text!!.insert(index, "$chipText ")
        text!!.setSpan(Chip(chipText), index, index + chipText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Deletes the first chip with this text and the space after it.
     */
    fun removeChip(chipText: String) {
        val editable = text!!
        val chip = editable.getSpans(0, editable.length, Chip::class.java).firstOrNull { it.text == chipText } ?: return
        val end = editable.getSpanEnd(chip)
        editable.delete(editable.getSpanStart(chip), if (end < editable.length && editable[end] == ' ') end + 1 else end)
    }
}
