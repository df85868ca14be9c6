/*
 * Builds a ConstraintLayout row of three TextViews that sits under an EditText and tracks its
 * text. Construction runs initView, which applies configure and lays out the row, and then
 * initText, which installs the input filters and a TextWatcher. On each text change, onChange can
 * stop handling by returning false. Otherwise a trailing EMOJI_STR marker is removed, or
 * updateCountTips refreshes the row and onSuccess is told whether the trimmed text differs from
 * the starting text and meets minCount. The one config object is read again on every update.
 */
package com.ralrofen.common.util

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import com.ralrofen.common.R
import com.ralrofen.common.extend.EmojiInputFilter
import com.ralrofen.common.extend.LengthInputFilter
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.formatter
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible

/**
 * Adds a row under an EditText that shows a minimum-length tip, an optional location tip and a
 * "length/maxCount" counter. All settings come from CountConfig, which the configure callback fills
 * in once when the object is built.
 */
class EditTextKtx(
    private val context: Context,
    private val editText: EditText,
    private val configure: ((CountConfig) -> Unit)? = null,
    private val onChange: ((Editable?) -> Boolean)? = null,
    private val onSuccess: ((Boolean) -> Unit)? = null,
) {
    /**
     * All three labels become children of clContent; tvTips and tvLocationTips get identical
     * start, top and bottom constraints, so they occupy the same spot.
     */
    private val tvTips: TextView = TextView(context)
    private val tvLocationTips: TextView = TextView(context)
    private val tvTextCount: TextView = TextView(context)
    private val clContent: ConstraintLayout = ConstraintLayout(context)

    /**
     * Exposes the row so a caller can insert it into a layout; this class never attaches it
     * anywhere itself.
     */
    val countView
        get() = clContent

    /**
     * Created with defaults and changed in place by configure during initView, so every later read
     * sees the caller's values.
     */
    val config = CountConfig()

    /**
     * Resolved only when a minimum-length tip is first shown.
     */
    private val warnColor by lazy {
        context.color(R.color.warn_red_color)
    }
    /**
     * This is lazy so it reads textColor only after configure has run. A positive textColor is used
     * as a color resource id; otherwise text_theme is used.
     */
    private val normalColor by lazy {
        context.color(if (config.textColor > 0) config.textColor else R.color.text_theme)
    }

    /**
     * initView runs configure, so it must run before initText builds the filters from maxCount,
     * isFilterEmoji and otherFilter.
     */
    init {
        initView()
        initText()
    }

    private fun initView() {
        // configure runs before any config field is read, so textSize and padding below already
        // reflect the caller's settings.
        configure?.invoke(config)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        tvTips.textSize = config.textSize
        tvLocationTips.textSize = config.textSize
        tvTextCount.textSize = config.textSize
        // A generated id lets sibling views in a ConstraintLayout constrain themselves to this
        // row, as addCountView does with topToBottom.
        clContent.id = ConstraintLayout.generateViewId()
        clContent.layoutParams = params
        clContent.setPadding(
            config.padding.left,
            config.padding.top,
            config.padding.right,
            config.padding.bottom
        )
        clContent.addView(tvTips)
        clContent.addView(tvLocationTips)
        clContent.addView(tvTextCount)

        // The cast holds because ConstraintLayout gives children added without params its own
        // LayoutParams type.
        tvTips.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        tvTextCount.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        tvLocationTips.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Shows the counter for any text already present; with minCount 0 and isAlwaysShow off
        // this hides the row instead.
        updateCountTips()
    }

    private fun initText() {
        // Captured once, so every later change is compared with the text present at construction,
        // not with the previous edit.
        val oldContent = editText.text.toString()
        val list = mutableListOf<InputFilter>()
        // The filter allows maxCount plus maxCountOffset, while the counter still shows maxCount;
        // e.g. 100 and 10 give a limit of 110 but display "/100".
        list.add(LengthInputFilter(config.maxCount + config.maxCountOffset))
        if (config.isFilterEmoji) {
            list.add(EmojiInputFilter())
        }
        list.addAll(config.otherFilter)
        tvTips.includeFontPadding = false
        tvLocationTips.includeFontPadding = false
        tvTextCount.includeFontPadding = false
        // Assigning the array replaces any filters the EditText already had, so extra filters must
        // come through otherFilter.
        editText.filters = list.toTypedArray()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (onChange != null) {
                    // Returning false skips marker removal, the counter refresh and onSuccess for
                    // this change.
                    if (!onChange.invoke(s)) return
                }
                // Strip the trailing marker text instead of treating it as input
                if (s?.endsWith(EMOJI_STR) == true) {
                    // Removing the marker edits the text and triggers afterTextChanged again, and
                    // that pass reaches the else branch; e.g. "hi" plus the 8-character marker has
                    // length 10, so range 2 to 10 is cleared.
                    val markerStart = s.length - EMOJI_STR.length
                    editText.text.replace(markerStart, markerStart + EMOJI_STR.length, "")
                } else {
                    updateCountTips()
                    val newContent = s?.trim().toString()
                    // Example with minCount 3 and starting text "ab": typing to "abc " trims to
                    // "abc", which differs and has length 3, so true; deleting back to "ab" gives
                    // false.
                    val isValidChange = newContent != oldContent && newContent.length >= config.minCount
                    onSuccess?.invoke(isValidChange)
                }
            }

        })
        // The row starts hidden, and updateCountTips makes it visible on the first change that
        // gets past its minCount and isAlwaysShow check.
        if (config.isStartHidden) {
            clContent.gone()
        }
    }

    private fun updateCountTips() {
        // With no minimum and isAlwaysShow off, the row is hidden and nothing is refreshed, not
        // even the counter.
        if (config.minCount <= 0 && !config.isAlwaysShow) {
            clContent.gone()
            return
        }
        val length = editText.text.length

        // The tip needs non-empty raw text whose trimmed length is below minCount, and also
        // non-blank text unless emptyContentShowError is set; e.g. with minCount 5, "ab" shows it,
        // "" never does, and "   " shows it only with emptyContentShowError.
        val showTips = (config.emptyContentShowError || editText.text.trim().isNotEmpty()) &&
                (editText.text.trim().length < config.minCount) && length > 0

        if (showTips) {
            tvTips.visible()
            // The plural string is chosen when minCount is above 1, and minCount is passed as its
            // format argument.
            tvTips.text =
                string(
                    if (config.minCount > 1) R.string.edit_profile_min_char_tip
                    else R.string.edit_profile_single_min_char_tip, config.minCount
                )
            tvTips.setTextColor(warnColor)
            // The counter uses the untrimmed length, so spaces count toward it.
            tvTextCount.text = "${length.formatter()}/${config.maxCount.formatter()}"
            tvTextCount.setTextColor(normalColor)
        } else {
            tvTips.gone()
            tvTextCount.text = "${length.formatter()}/${config.maxCount.formatter()}"
            tvTextCount.setTextColor(normalColor)
        }
        // The font is loaded from BaseApplication.gContext on every update rather than from
        // context.
        tvTextCount.typeface =
            ResourcesCompat.getFont(BaseApplication.gContext, com.ralrofen.libs.R.font.hind_medium)
        if (config.isStartHidden) {
            if (clContent.isGone) {
                clContent.visible()
            }
        }
        // Visibility follows isAlwaysShowLocationTip, and the text and color are set again on each
        // update.
        tvLocationTips.visible(config.isAlwaysShowLocationTip)
        tvLocationTips.text = string(R.string.companion_location_detail)
        tvLocationTips.setTextColor(normalColor)
    }

    companion object {
        /**
         * Trailing text equal to this is removed from the EditText rather than counted as input.
         */
        private const val EMOJI_STR = "emojiStr"
    }
}
