/*
 * Collects one free-text profile field (headline, about me or about my match), chosen by the type
 * argument, and enforces minimum and maximum lengths read from integer resources. Each text change
 * stores the trimmed text, refreshes the counter and re-evaluates whether next is enabled.
 * Pressing next posts a form key and the text to the activity-scoped view model's aboutInfo. A
 * global layout listener watches the window's visible height and scrolls the page to the bottom
 * when that height shrinks; onDestroyView removes the listener.
 */
package com.ralrofen.user.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.extend.EmojiInputFilter
import com.ralrofen.common.extend.LengthInputFilter
import com.ralrofen.common.util.EditCountHelper
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.hiddenInputMethod
import com.ralrofen.libs.extend.readIntegerResource
import com.ralrofen.libs.extend.showSoftInput
import com.ralrofen.libs.extend.string
import com.ralrofen.user.R
import com.ralrofen.user.viewmodel.CompleteInfoViewModel
import com.ralrofen.common.R as CommonR

class CompleteAboutInfoFragment : BaseFragment() {
    companion object {
        const val TYPE_KEY = "type"
        const val TYPE_HEADLINE = 0
        const val TYPE_ABOUT_ME = 1
        const val TYPE_ABOUT_MATCH = 2

        /**
         * The type goes into the arguments Bundle, which the framework restores after recreation;
         * initView reads it back from there.
         */
        fun newInstance(
            type : Int
        ): CompleteAboutInfoFragment {
            return CompleteAboutInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_KEY, type)
                }
            }
        }
    }

    private val tvTitle : TextView by bind(R.id.tv_title)
    private val input : EditText by bind(R.id.input)
    private val inputCount : TextView by bind(R.id.input_count)
    private val next : Button by bind(R.id.next)
    private val mainLyt : NestedScrollView by bind(R.id.main_lyt)

    private val completeInfoViewModel : CompleteInfoViewModel by activityViewModels()

    /**
     * type, minNum and maxNum are set once in initView. inputText holds the trimmed text, so
     * surrounding spaces neither count toward the limits nor get posted.
     */
    private var type = 0
    private var minNum = 0
    private var maxNum = 0
    private var inputText = ""
    /**
     * The listener is kept so onDestroyView can remove the same instance it registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_complete_about
    }

    override fun initView(root: View) {
        // A missing argument falls back to 0, which selects the headline branch.
        type = arguments?.getInt(TYPE_KEY) ?: 0
        when(type) {
            TYPE_HEADLINE -> {
                minNum = readIntegerResource(CommonR.integer.headline_min_limit)
                maxNum = readIntegerResource(CommonR.integer.headline_max_limit)

                tvTitle.text = string(CommonR.string.label_headline)
                input.hint = string(CommonR.string.tips_complete_profile_headline)
                // Only the headline input gets a fixed 96dp height; the other types keep the
                // layout's height.
                input.layoutParams.height = 96.dp2Px()
            }
            TYPE_ABOUT_ME -> {
                minNum = readIntegerResource(CommonR.integer.about_me_min_limit)
                maxNum = readIntegerResource(CommonR.integer.about_me_max_limit)

                tvTitle.text = string(CommonR.string.label_about_me)
                input.hint = string(CommonR.string.tips_complete_profile_about_me)
                AnalysisHelper.logEvent("Register_Information_About_Me_Page_Open")
            }
            TYPE_ABOUT_MATCH -> {
                minNum = readIntegerResource(CommonR.integer.about_match_min_limit)
                maxNum = readIntegerResource(CommonR.integer.about_match_max_limit)

                tvTitle.text = string(CommonR.string.About_my_match)
                input.hint = string(CommonR.string.tips_complete_profile_match)
                AnalysisHelper.logEvent("Register_Information_About_My_Match_Page_Open")
            }
        }

        context?.let {
            // The counter shows a count of zero before any typing so that the limits are visible
            // straight away.
            inputCount.text = EditCountHelper.getCountText(0, maxNum, minNum, it)
        }

        input.filters = arrayOf(LengthInputFilter(maxNum), EmojiInputFilter())
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                inputText = editable.toString().trim()
                input.context?.let { context ->
                    inputCount.text =
                        EditCountHelper.getCountText(inputText.length, maxNum, minNum, context)
                }

                // checkEnable runs only from here, so before the first edit the next button keeps
                // whatever enabled state the layout gives it.
                checkEnable()
            }

        })

        // onTouch always returns false, so the EditText still handles the touch normally.
        input.setOnTouchListener(this::onTouch)

        next.click {
            this.hiddenInputMethod()

            // Each type maps to its own form key, and the view model receives a new Pair on every
            // click; any other type posts nothing.
            when(type) {
                TYPE_HEADLINE -> {
                    completeInfoViewModel.aboutInfo.value = Pair("user[headline]", inputText)
                }
                TYPE_ABOUT_ME -> {
                    completeInfoViewModel.aboutInfo.value = Pair("user[about]", inputText)
                }
                TYPE_ABOUT_MATCH -> {
                    completeInfoViewModel.aboutInfo.value = Pair("user[matchAbout]", inputText)
                }
            }
        }

        mainLyt.click {
            this.hiddenInputMethod()
        }

        // maxHeight and vis are captured by the listener and persist across layout passes.
        // maxHeight is the tallest visible frame seen so far, and vis records that the scroll has
        // already been done for the current shrink.
        var maxHeight = 0
        var vis = false
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            if (this.activity == null) {
                return@OnGlobalLayoutListener
            }
            this.activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
            // Example: the frame is first 2000px tall, so maxHeight is 2000. It then becomes 1200,
            // which is less than 2000 while vis is false, so the page scrolls once and vis becomes
            // true. Later passes at 1200 do nothing, and a return to 2000 resets vis.
            val height: Int = r.bottom - r.top
            if (height > maxHeight) {
                maxHeight = height
            }
            if ((height < maxHeight) && !vis) {
                // Scrolling by the content child's height moves the view to its lowest position.
                mainLyt.scrollTo(0, mainLyt.getChildAt(0).height)
                vis = true
            } else if (height == maxHeight) {
                vis = false
            }
        }

        mainLyt.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()

        // The page-open events are logged on every resume, not only the first time the page is
        // shown.
        when(type) {
            TYPE_HEADLINE -> {
                AnalysisHelper.logEvent("Register_Information_Headline_Page_Open")
            }
            TYPE_ABOUT_ME -> {
                AnalysisHelper.logEvent("Register_Information_About_Me_Page_Open")
            }
            TYPE_ABOUT_MATCH -> {
                AnalysisHelper.logEvent("Register_Information_About_My_Match_Page_Open")
            }
        }

        this.showSoftInput(input)
    }

    override fun onDestroyView() {
        // The listener is removed before super.onDestroyView while mainLyt is still reachable, so
        // it cannot fire on a destroyed view.
        if (layoutListener != null) {
            mainLyt.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        super.onDestroyView()
    }

    /**
     * Next is enabled once the trimmed length reaches minNum. For example, with a minimum of 10,
     * nine characters leave it disabled and ten characters enable it.
     */
    private fun checkEnable() {
        if (inputText.length < minNum) {
            next.isEnabled = false
            return
        }

        next.isEnabled = true
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @return true：可以滚动<br></br>false：不可以滚动
     */
    private fun canScroll(editText: EditText): Boolean {
        // More lines than maxLines means the EditText has hidden lines that it can scroll itself.
        return editText.lineCount > editText.maxLines
    }

    /**
     * While the input can scroll, its parent is told not to intercept touches, so a drag scrolls
     * the text rather than mainLyt. On ACTION_UP interception is allowed again, which ends the
     * hold for that gesture.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == input.id) {
            if (canScroll(input)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }

}
