/*
 * Builds the "typed/limit" counter text shown under an EditText.
 */
package com.ralrofen.common.util

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.ralrofen.common.R
import com.ralrofen.libs.extend.color

object EditCountHelper {
    /**
     * "current/max", in warn_red_color while current is below min.
     */
    fun getCountText(current: Int, max: Int, min: Int, context: Context): CharSequence =
        SpannableString("$current/$max").apply {
            // The span covers the whole string from 0 to length. For example, (5, 200, 20) gives
            // "5/200" all in red, while at 20 or more no span is set.
            if (current < min) setSpan(ForegroundColorSpan(context.color(R.color.warn_red_color)), 0, length, 0)
        }
}
