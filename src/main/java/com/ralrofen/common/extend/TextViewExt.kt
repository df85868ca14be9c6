/*
 * Holds independent TextView helpers. The largest, addEndImage, appends two spaces to the current
 * text and puts an image span, plus an optional click span, on the last space, choosing the span
 * class by SDK level.
 */
package com.ralrofen.common.extend

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.widget.CenterImageSpan
import com.ralrofen.common.widget.TopRightImageSpan
import com.ralrofen.libs.extend.dp2Px

fun TextView.setStartDrawable(startId: Int) {
    setDrawables(startId, 0, 0, 0)
}

/**
 * Unlike the resource-id helpers, this sizes the drawable to width by height and places it at the
 * start, setting the other three sides to null.
 */
fun TextView.setStartDrawableSize(width: Int, height: Int, drawable: Drawable) {
    drawable.setBounds(0, 0, width, height)
    setCompoundDrawablesRelative(drawable, null, null, null)
}

fun TextView.setTopDrawable(topId: Int) {
    setDrawables(0, topId, 0, 0)
}

fun TextView.setEndDrawable(endId: Int) {
    setDrawables(0, 0, endId, 0)
}

fun TextView.setBottomDrawable(bottomId: Int) {
    setDrawables(0, 0, 0, bottomId)
}

/**
 * A 0 id leaves that side empty, and all four sides are set at once, so setting one side clears
 * the others.
 */
fun TextView.setDrawables(startId: Int = 0, topId: Int = 0, endId: Int = 0, bottomId: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(startId, topId, endId, bottomId)
}

fun TextView.setTextWithNumberFormat(text: CharSequence, format: Int = 4) {
    setText(numberFormat(text, format))
}

fun TextView.numberFormat(text: CharSequence, format: Int): CharSequence {
    val length = text.length
    val result = StringBuilder()


    for (i in 0 until length) {
        // A non-positive group size falls back to 4. For example, "12345678" becomes "1234 5678"
        // with 4, and "123 456 78" with 3.
        val limit = if (format <= 0) {
            4
        } else format
        if (i % limit == 0 && i != 0) {
            result.append(" ")
        }

        result.append(text[i])
    }

    return result
}

fun TextView.isEllipsized(): Boolean {
    if (layout == null) {
        return false
    }
    // Only the last line is checked. Before the first layout pass, layout is null and the result
    // is false.
    val lineCount = layout.lineCount
    return lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0
}

fun TextView.underline() {
    // Assigning flags replaces every paint flag, anti-aliasing included, so anti-aliasing is
    // switched back on afterwards.
    paint.flags = Paint.UNDERLINE_TEXT_FLAG
    paint.isAntiAlias = true//抗锯齿
}
fun TextView.normalStyle() {
    paint.flags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()//取消设置的的划线
    paint.isAntiAlias = true//抗锯齿
}

fun TextView.addEndImage(@DrawableRes image: Int, click: (() -> Unit)? = null, topRight: Boolean = false) {
    val drawable = ContextCompat.getDrawable(context, image)
    if (drawable == null) {
        return
    }
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val imgSpan = object : DynamicDrawableSpan() {
        override fun getDrawable(): Drawable {
            return drawable
        }

        // Only the width is reported and fm is left untouched, so the image does not change the
        // height of the line.
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return drawable.intrinsicWidth
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            canvas.save()
            // The top-right variant sits dp2Px(2, context) below the line top. Otherwise the
            // drawable's bottom sits dp2Px(4, context) above the line bottom.
            var transY = if (topRight) {
                (top + dp2Px(2, context)).toFloat()
            } else {
                (bottom - drawable.bounds.bottom - dp2Px(4, context)).toFloat()
            }

            if (verticalAlignment == ALIGN_BASELINE) {
                transY -= paint.fontMetricsInt.descent.toFloat()
                canvas.translate(x, transY)
            } else {
                canvas.translate(x, transY)
            }

            drawable.draw(canvas)
            canvas.restore()
        }
    }

    // concat keeps the spans already on the text, such as an image added by an earlier call.
    val str = TextUtils.concat(this.text, "  ")
    // The image span covers only the last of the two added spaces, so the first space separates
    // the image from the text.
    val ssb = SpannableString(str)
    // On Android Q and later the span is a TopRightImageSpan or a CenterImageSpan; imgSpan is used
    // only below Q.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (topRight) {
            ssb.setSpan(TopRightImageSpan(drawable = drawable), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            ssb.setSpan(CenterImageSpan(context, image), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } else {
        ssb.setSpan(imgSpan, ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    if (click != null) {
        ssb.setSpan(object : ClickableSpan(){
            // The empty body stops ClickableSpan from applying its default link colour and
            // underline.
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                click()
            }
        }, ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         // ClickableSpan receives taps only when the view uses LinkMovementMethod.
         this.movementMethod = LinkMovementMethod.getInstance()
    }
    this.text = ssb
}

/**
 * 用于适配字体尺寸放大后，导致UI变形的控件，如设置尺寸，使控件按原尺寸显示。
 * */
fun TextView.keepOriginTextSize(originTextSize: Float) {
    // Example: with a user font scale of 1.4, an original size of 14 becomes 10. At a scale of 1
    // or less the size is kept.
    textSize = if (UserManager.instance.getUserSetFontScale() > 1f) {
        originTextSize / UserManager.instance.getUserSetFontScale()
    } else {
        originTextSize
    }
}
