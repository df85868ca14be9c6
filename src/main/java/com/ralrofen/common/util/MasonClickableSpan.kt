package com.ralrofen.common.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Link span drawn in color, underlined and bold as asked, that runs onClick when tapped.
 */
class MasonClickableSpan(
    private val color: Int,
    private val isUnderlineText: Boolean,
    private val isBold: Boolean,
    private val onClick: () -> Unit
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = isUnderlineText
        if (isBold) ds.typeface = Typeface.create(ds.typeface, Typeface.BOLD)
    }

    override fun onClick(widget: View) {
        onClick()
    }
}
