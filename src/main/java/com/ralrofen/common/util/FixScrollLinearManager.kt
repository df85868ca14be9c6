/*
 * A LinearLayoutManager that computes the vertical scroll offset by summing recorded row heights.
 * heightMap, keyed by adapter position, is filled in two places: layoutDecoratedWithMargins as
 * each child is placed, and onLayoutCompleted for the visible range. computeVerticalScrollOffset
 * adds up the heights of every position above the first visible one and subtracts that item's top.
 */
package com.ralrofen.common.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Works out the scroll offset from child heights recorded during layout and scrolling, so the
 * scrollbar has a value.
 */
class FixScrollLinearManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
    }

    private val heightMap = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val firstVisibleItemPosition: Int = findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = findLastVisibleItemPosition()
        // A negative position means nothing is visible, so no heights are recorded.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return
        }

        // Entries are never removed.
        for(i in firstVisibleItemPosition..lastVisibleItemPosition){
            // The child index is the position minus the first visible position; e.g. with first 4,
            // position 6 reads child 2.
            getChildAt(i - firstVisibleItemPosition)?.apply { heightMap[i] = this.height }
        }
    }

    /**
     * Records each row's height as it is laid out, so rows passed while scrolling count too.
     */
    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        heightMap[getPosition(child)] = child.height
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0;
        } else {

            try {

                val firstVisibleItemPosition: Int = findFirstVisibleItemPosition()
                val viewAtPosition = findViewByPosition(firstVisibleItemPosition)
                var result = 0
                // Positions never laid out add nothing, so the result falls short until they have
                // been seen; e.g. heights 100 and 120 for positions 0 and 1, with first visible 2
                // at top -30, give 220 + 30 = 250.
                for (i in 0 until firstVisibleItemPosition) {
                    val height = heightMap[i]
                    if (height != null) {
                        result += height
                    }
                }
                // A partly scrolled-off first item has a negative top, so subtracting it adds the
                // hidden part.
                result -= (viewAtPosition?.top ?: 0)
                return result
            } catch (e: Exception) {
            }
        }
        return 0
    }

}
