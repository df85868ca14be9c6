/*
 * Keeps the tab indicator in step with pager swipes, and on each page selection asks the fragment
 * to refresh its chat room topics count.
 */
package com.ralrofen.message.fragment

import androidx.viewpager2.widget.ViewPager2

import com.shizhefei.view.indicator.Indicator

class IndicatorPageChangeCallback(
    private val indicator: Indicator,
    private val fragment: TabMessageFragment
) : ViewPager2.OnPageChangeCallback() {
     override fun onPageSelected(position: Int) {
        indicator.currentItem = position
         fragment.getChatRoomTopicsCount()
    }
}
