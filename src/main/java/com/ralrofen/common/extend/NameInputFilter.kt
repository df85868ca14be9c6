/*
 * As an InputFilter, it checks each inserted chunk as a whole and either keeps all of it or drops
 * all of it.
 */
package com.ralrofen.common.extend

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/** 设置字符过滤：只允许字母、数字、空白字符和“|”
 *
 */
class NameInputFilter : InputFilter {

    private val regStr = "[\\da-zA-Z|\\s]+"
    private val mPattern: Pattern

    init {
        mPattern = Pattern.compile(regStr)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {

        val matcher = mPattern.matcher(source.toString())
        // Empty source, as on deletion, passes. Typing "a b" is kept, but pasting "a-b" returns ""
        // and inserts nothing.
        if (!matcher.matches() && !TextUtils.isEmpty(source.toString())) {
            return ""
        }
        return source.toString()
    }
}
