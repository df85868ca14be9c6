/*
 * Shows a number as its plain decimal text.
 */
package com.ralrofen.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A count badge, e.g. of unread messages.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * There is no cap or hiding: 0 shows "0" and 120 shows "120".
     */
    fun setBadgeNum(num: Int) {
        text = num.toString()
    }
}
