/*
 * Shows a bubble popup with the given tip text, arrowed at an anchor view, and caps the bubble's
 * height once it has been laid out so it does not run past the bottom of the screen. Dismissing
 * the popup resets the activity window's alpha to 1 and then calls the optional callback.
 */
package com.ralrofen.user.fragment.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.ralrofen.common.widget.bubbleview.BubbleLinearLayout
import com.ralrofen.common.widget.bubbleview.BubblePopupWindow
import com.ralrofen.common.widget.bubbleview.BubbleStyle
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.utils.ScreenUtil
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.user.R

fun showProfileScorePopWindow(
    activity: Activity,
    anchor: View,
    onDismiss:(()->Unit)? = null,
    bubbleTitleTips: String = ""
) {
    val popView: View = UIHelper.inflate(activity, R.layout.layout_profile_score_bubble)
    val layout: BubbleLinearLayout = popView.findViewById(R.id.profile_score_tip)
    popView.findViewById<TextView>(R.id.tv_score_bubble_tips).text = bubbleTitleTips
    val popWindow = BubblePopupWindow(popView, layout)
    // Not focusable, so the popup does not take input focus from the activity, while outside
    // touches still reach the popup.
    popWindow.isFocusable = false
    popWindow.isOutsideTouchable = true
    popWindow.setOnDismissListener {
        activity.window.attributes = activity.window.attributes.apply {
            alpha = 1f
        }
        onDismiss?.invoke()
    }

    popWindow.setPadding(16.dp2Px())

    popWindow.showArrowTo(anchor, BubbleStyle.ArrowDirection.Down, 8)

    activity.window.attributes = activity.window.attributes.apply {
        alpha = 1f
    }
    // Shrink the bubble when it would run past the bottom of the screen
    layout.post{
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val windowHeight = ScreenUtils.getScreenHeight()
        val navigationBar = ScreenUtil.getNavigationBarRealHeight(activity)
        val bottomPadding = location[1] + 50.dp2Px() + navigationBar
        val contentHeight = layout.height
        // Example at 3x density: screen 2000, anchor y 1500, 50dp = 150, nav bar 100 gives
        // bottomPadding 1750 and 250 px of room. A 400 px bubble is then cut to 250 − 24 = 226.
        if ((windowHeight - bottomPadding) < contentHeight) {
            layout.layoutParams = layout.layoutParams.apply { height = windowHeight - bottomPadding - 8.dp2Px() }
        }
    }
}
