/*
 * Scrolls a ScrollView to registered views whose key appears as a true boolean extra in the
 * intent. Pairs are added with addView and checked in insertion order by start. Four keys are
 * further gated by boolean resources, and dispose clears the list.
 */
package com.ralrofen.user.fragment.utils

import android.content.Intent
import android.view.View
import android.widget.ScrollView
import com.ralrofen.common.R
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.readBooleanResource
import com.ralrofen.libs.utils.ScreenUtil

class ProfileScrollHelper(
    private val intent: Intent,
    private val rootView: ScrollView,
) {

    private val refList:MutableList<Pair<String, View>> = mutableListOf()

    fun addView(pair: Pair<String, View>) {
        refList.add(pair)
    }

    fun start() {
        refList.forEach {
            if (intent.getBooleanExtra(it.first, false)) {
                switchScroll(it.first, it.second)
            }
        }
    }

    private fun switchScroll(key: String, view: View) {
        // Each of the four listed keys scrolls only when its resource flag is true, so a matching
        // extra with a false flag does nothing. Unlisted keys always scroll.
        when (key) {
            "chosse_help_center" -> {
                if (readBooleanResource(R.bool.has_help_center)) {
                    scrollTo(view)
                }
            }
            "choose_income" -> {
                if (readBooleanResource(R.bool.app_need_verify_income)) {
                    scrollTo(view)
                }
            }
            "choose_shape" -> {
                if (readBooleanResource(R.bool.has_body_shape_info)) {
                    scrollTo(view)
                }
            }
            "choose_business" -> {
                if (readBooleanResource(R.bool.has_business_info)) {
                    scrollTo(view)
                }
            }
            else -> scrollTo(view)
        }
    }

    private fun scrollTo(view: View) {
        // The position is read 400 ms later. The target is scrolled to sit 100dp plus the toolbar
        // height below the top. Example: y 900, 100dp = 300 at 3x, toolbar 168 scrolls to 432.
        view.postDelayed({
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val y = location[1]
            val offset = 100.dp2Px() + ScreenUtil.getToolbarHeight(rootView.context)
            rootView.smoothScrollTo(0, y - offset)
        }, 400)
    }

    fun dispose() {
        refList.clear()
    }
}
