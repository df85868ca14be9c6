package com.ralrofen.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays children out left to right and wraps to a new line when a child no longer fits.
 * lineNumList holds the number of children on each line of the last measure; specifyLines limits
 * how many lines are shown, children past the limit are not laid out.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val lineNumList = mutableListOf<Int>()
    private var maxLines = Int.MAX_VALUE

    /**
     * The layout is requested on the next turn of the looper: a request made during a layout pass
     * (e.g. from a layout-change listener) would be dropped.
     */
    fun specifyLines(lines: Int) {
        maxLines = lines
        post { requestLayout() }
    }

    /**
     * A null params gets wrap_content.
     */
    override fun addView(child: View, params: LayoutParams?) {
        super.addView(child, params ?: generateDefaultLayoutParams())
    }

    override fun generateDefaultLayoutParams() = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?) = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        lineNumList.clear()
        var lineWidth = 0
        var lineHeight = 0
        var lineCount = 0
        var height = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lineCount > 0 && lineWidth + w > maxWidth) {
                lineNumList.add(lineCount)
                if (lineNumList.size <= maxLines) height += lineHeight
                lineWidth = 0
                lineHeight = 0
                lineCount = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, h)
            lineCount++
            usedWidth = maxOf(usedWidth, lineWidth)
        }
        if (lineCount > 0) {
            lineNumList.add(lineCount)
            if (lineNumList.size <= maxLines) height += lineHeight
        }
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var index = 0
        var top = paddingTop
        lineNumList.forEachIndexed { line, count ->
            var left = paddingLeft
            var lineHeight = 0
            repeat(count) {
                while (getChildAt(index).visibility == GONE) index++
                val child = getChildAt(index++)
                val lp = child.layoutParams as MarginLayoutParams
                if (line < maxLines) {
                    child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.measuredWidth, top + lp.topMargin + child.measuredHeight)
                } else {
                    child.layout(0, 0, 0, 0)
                }
                left += child.measuredWidth + lp.leftMargin + lp.rightMargin
                lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            }
            top += lineHeight
        }
    }
}
