package com.ralrofen.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shows the text set by setOriginalText folded to 3 lines; a tap unfolds it and a
 * second tap folds it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var expanded = false

    init {
        maxLines = FOLD_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else FOLD_LINES
        }
    }

    /**
     * Sets the text, folded.
     */
    fun setOriginalText(text: CharSequence) {
        expanded = false
        maxLines = FOLD_LINES
        setText(text)
    }

    companion object {
        private const val FOLD_LINES = 3
    }
}
