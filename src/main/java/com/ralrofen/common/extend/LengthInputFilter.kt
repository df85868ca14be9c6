/*
 * Caps text length counting UTF-16 chars, so a surrogate-pair emoji counts two, and never splits
 * such a pair.
 */
package com.ralrofen.common.extend

import android.text.InputFilter
import android.text.Spanned

/**
 * 限制输入框的长度，包括emoji占两个长度
 */
class LengthInputFilter(max: Int) : InputFilter {

    //最大允许输入的长度
    private var mMax: Int = max

    // dest的长度与其字符串长度之差，计入允许的最大长度
    private var trimLength = 0

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        trimLength = dest.length - dest.toString().length

        // 原字符串的长度, 把删除的也计算进去, 刚好可以处理选中整个编辑字段然后输入的操作
        val keep: Int = mMax + trimLength - (dest.length - (dend - dstart))
        // keep is the room left once the replaced range goes; max 10, 8 chars with 2 selected
        // gives 4, so 6 new chars are cut to 4.
        return if (keep <= 0) "" else if (keep >= end - start) null else {
            var first = keep + start
            //如果截取处是emoji的高位代理，需要回退一位再截取
            if (Character.isHighSurrogate(source[first - 1])) {
                // Stepping back keeps a high surrogate from being split off its pair.
                --first
                if (first == start) {
                    return ""
                }
            }
            source.subSequence(start, first) // keep original
        }
    }

    // 最大长度包含trimLength
    fun getMaxLength() = mMax + trimLength

}
