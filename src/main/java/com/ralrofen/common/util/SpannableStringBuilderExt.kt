/*
 * Each piece is appended to one SpannableStringBuilder, and its spans are set right away from a
 * fresh SpanConfig that the caller's lambda fills in. When init finishes, the TextView gets the
 * built text. A piece with a click becomes a single MasonClickableSpan. Other pieces get separate
 * colour, underline and bold spans. A font applies to either kind. All spans use
 * exclusive-exclusive flags, so text appended after a piece does not pick up its style.
 */
package com.ralrofen.common.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ralrofen.common.extend.MasonLinkMovementMethod

/**
 * Builds the TextView's text from pieces; pieces with a click become links.
 */
fun TextView.buildSpannableString(init: SpannableBuilder.() -> Unit) {
    val builder = SpannableBuilder(this)
    builder.init()
    text = builder.spannable
    // hasClick is set by setSpans, so the touch listener is installed only when some piece has a
    // click; text without clicks keeps its current touch listener.
    if (builder.hasClick) {
        setOnTouchListener(MasonLinkMovementMethod.instance)
    }
}

/**
 * Without its own JVM name this function would compile to the same static signature as the
 * extension above, buildSpannableString(TextView, Function1), and the two would clash.
 */
@JvmName("buildSpannableStringOf")
fun buildSpannableString(textView: TextView, init: SpannableBuilder.() -> Unit) {
    textView.buildSpannableString(init)
}

class SpannableBuilder(private val textView: TextView) {
    internal val spannable = SpannableStringBuilder()
    internal var hasClick = false

    /**
     * Appends text, bold when isBold; config may give it a colour, underline, font or click,
     * and a bold flag given there wins over isBold.
     */
    fun addText(text: String, isBold: Boolean, config: (SpanConfig.() -> Unit)? = null) {
        val start = spannable.length
        spannable.append(text)
        setSpans(start, spannable.length, isBold, config)
    }

    /**
     * Appends message and styles only message[start, end).
     */
    fun addTextByIndex(message: String, start: Int, end: Int, isBold: Boolean, config: (SpanConfig.() -> Unit)? = null) {
        // offset is the length before appending, so start and end count within message: with 5
        // chars already present, message "Hello world", start 6 and end 11 style positions 11 to
        // 16, the word "world".
        val offset = spannable.length
        spannable.append(message)
        setSpans(offset + start, offset + end, isBold, config)
    }

    private fun setSpans(start: Int, end: Int, isBold: Boolean, config: (SpanConfig.() -> Unit)?) {
        // Every piece gets its own SpanConfig, so nothing carries over between pieces; a null
        // config leaves no colour, no underline and isBold null.
        val spanConfig = SpanConfig().apply { config?.invoke(this) }
        val bold = spanConfig.isBold ?: isBold
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        val click = spanConfig.click
        val color = spanConfig.textColorInt
        if (click != null) {
            hasClick = true
            // The colour falls back to the TextView's current text colour at build time, and
            // underline and bold travel inside the clickable span instead of as separate spans.
            spannable.setSpan(MasonClickableSpan(color ?: textView.currentTextColor, spanConfig.isUnderlineText, bold, click), start, end, flags)
        } else {
            if (color != null) spannable.setSpan(ForegroundColorSpan(color), start, end, flags)
            if (spanConfig.isUnderlineText) spannable.setSpan(UnderlineSpan(), start, end, flags)
            if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        }
        // A null Typeface adds no font span.
        spanConfig.font?.let { ResourcesCompat.getFont(textView.context, it) }?.let { typeface ->
            spannable.setSpan(object : MetricAffectingSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    tp.typeface = typeface
                }

                // Setting the typeface when measuring as well as drawing makes the line width
                // follow the font.
                override fun updateMeasureState(tp: TextPaint) {
                    tp.typeface = typeface
                }
            }, start, end, flags)
        }
    }
}

class SpanConfig {
    internal var textColorInt: Int? = null
    internal var isUnderlineText = false
    /**
     * Null means unset, so addText's isBold parameter decides.
     */
    internal var isBold: Boolean? = null
    internal var font: Int? = null
    internal var click: (() -> Unit)? = null

    /**
     * textColorInt is a colour value, font a font resource id.
     */
    fun config(textColorInt: Int, isUnderlineText: Boolean, isBold: Boolean, font: Int? = null, click: (() -> Unit)? = null) {
        this.textColorInt = textColorInt
        this.isUnderlineText = isUnderlineText
        this.isBold = isBold
        this.font = font
        this.click = click
    }

    /**
     * Same as the other config, under the names some callers use.
     */
    fun config(color: Int, underLine: Boolean, isBold: Boolean, click: () -> Unit) {
        config(textColorInt = color, isUnderlineText = underLine, isBold = isBold, click = click)
    }
}
