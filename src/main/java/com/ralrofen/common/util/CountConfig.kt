package com.ralrofen.common.util

import android.graphics.Rect
import android.text.InputFilter

/**
 * Settings of the counter row that EditTextKtx adds under an EditText.
 */
class CountConfig {
    /** Colour resource of the counter; 0 keeps text_theme. */
    var textColor: Int = 0
    var textSize: Float = 12f
    var padding: Rect = Rect()
    var maxCount: Int = 2000
    /** Extra characters accepted past maxCount; the counter still shows maxCount. */
    var maxCountOffset: Int = 0
    var isFilterEmoji: Boolean = false
    var otherFilter: List<InputFilter> = emptyList()
    var minCount: Int = 0
    var isAlwaysShow: Boolean = false
    var emptyContentShowError: Boolean = false
    var isStartHidden: Boolean = false
    var isAlwaysShowLocationTip: Boolean = false
    var ignoreConstraints: Boolean = false

    /** Same as isAlwaysShow. */
    var alwaysShow: Boolean
        get() = isAlwaysShow
        @JvmName("setAlwaysShowAlias")
        set(value) {
            isAlwaysShow = value
        }

    /** Same as isStartHidden. */
    var startHidden: Boolean
        get() = isStartHidden
        @JvmName("setStartHiddenAlias")
        set(value) {
            isStartHidden = value
        }
}
