// Local stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): Indicator.
package com.shizhefei.view.indicator

import android.view.View
import android.view.ViewGroup

/** A row of tabs made by an [IndicatorAdapter], one of which is the current item. */
interface Indicator {

    fun setAdapter(adapter: IndicatorAdapter)

    /** Told about every tap on a tab; returning true keeps the tap from selecting the tab. */
    var onIndicatorItemClickListener: OnIndicatorItemClickListener?

    /** Told whenever a tab's selection changes or a tab view is bound. */
    fun setOnTransitionListener(listener: OnTransitionListener?)

    /** The view made for [position], or null while it is not shown. */
    fun getItemView(position: Int): View?

    /** The selected tab; -1 selects none. */
    var currentItem: Int

    abstract class IndicatorAdapter {
        abstract fun getCount(): Int

        /** Makes (or refills [convertView] as) the view of the tab at [position] inside [parent]. */
        abstract fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    }

    fun interface OnIndicatorItemClickListener {
        fun onItemClick(clickItemView: View, position: Int): Boolean
    }

    fun interface OnTransitionListener {
        /** [selectPercent] is 1 for the selected tab and 0 for the others. */
        fun onTransition(view: View, position: Int, selectPercent: Float)
    }
}
