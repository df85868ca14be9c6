package com.ralrofen.common.extend

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji from typed or pasted text: characters outside the basic plane (surrogate pairs) and
 * other symbols such as ☺. Returns null, keeping the input as it is, when there is nothing to drop.
 */
class EmojiInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end).toString()
        val kept = StringBuilder()
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            if (!Character.isSupplementaryCodePoint(codePoint) && Character.getType(codePoint) != Character.OTHER_SYMBOL.toInt()) {
                kept.appendCodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        return if (kept.length == text.length) null else kept.toString()
    }
}
