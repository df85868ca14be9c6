package com.ralrofen.common.widget.bubbleview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Popup holding contentView, whose bubble view points its arrow at the anchor given to
 * showArrowTo. setPadding keeps the popup that far from the screen edges.
 */
class BubblePopupWindow(contentView: View, private val bubbleView: BubbleLinearLayout) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private var padding = 0

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    /**
     * Down puts the popup above the anchor, Up below it, each offset px away; it is centred on the
     * anchor horizontally within the screen padding.
     */
    fun showArrowTo(anchor: View, direction: BubbleStyle.ArrowDirection, offset: Int) {
        bubbleView.setArrowDirection(direction)
        bubbleView.setArrowTo(anchor)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        val screenWidth = anchor.resources.displayMetrics.widthPixels
        val x = (location[0] + anchor.width / 2 - contentView.measuredWidth / 2)
            .coerceIn(padding, maxOf(padding, screenWidth - padding - contentView.measuredWidth))
        val y = if (direction == BubbleStyle.ArrowDirection.Down) {
            location[1] - contentView.measuredHeight - offset
        } else {
            location[1] + anchor.height + offset
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }
}
