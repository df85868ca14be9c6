/*
 * Scrolls a ScrollView to registered views whose key is set as a true boolean extra in the intent.
 * Add pairs with addView before calling start, which checks them in insertion order. The
 * "choose_shape" key also needs a resource flag. dispose clears the registrations.
 */
package com.ralrofen.user.fragment.utils

import android.content.Intent
import android.view.View
import android.widget.ScrollView
import com.ralrofen.common.R
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.readBooleanResource
import com.ralrofen.libs.utils.ScreenUtil

class ProfileScoreScrollHelper(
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
        // "choose_shape" scrolls only when the body-shape flag is true. Any other matching key
        // always scrolls.
        when (key) {
            "choose_shape" -> {
                if (readBooleanResource(R.bool.has_body_shape_info)) {
                    scrollTo(view)
                }
            }
            else -> scrollTo(view)
        }
    }

    private fun scrollTo(view: View) {
        // The 400 ms delay gives the layout time to settle before the view's window y is read.
        // Example: y 1200, 250dp = 750 at 3x, toolbar 168 gives smoothScrollTo(0, 282).
        view.postDelayed({
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val y = location[1]
            val offset = 250.dp2Px() + ScreenUtil.getToolbarHeight(rootView.context)
            rootView.smoothScrollTo(0, y - offset)
        }, 400)
    }

    fun dispose() {
        refList.clear()
    }
}
