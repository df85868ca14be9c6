/*
 * Paints a white speech bubble behind a LinearLayout's children: a rounded rectangle inset by the
 * padding, plus a triangle arrow that fills the padding on one side. setArrowDirection picks that
 * side and makes room for the arrow through padding. setArrowTo picks the view the arrow lines up
 * with. onDraw reads both on every draw and asks arrowCentre where the target lies relative to
 * this view.
 */
package com.ralrofen.common.widget.bubbleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * LinearLayout drawn as a speech bubble: a rounded body with a small arrow on the edge given by
 * setArrowDirection, lined up with the centre of the view given to setArrowTo (the middle of the
 * edge without one).
 */
class BubbleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var arrowDirection = BubbleStyle.ArrowDirection.None
    private var arrowTo: View? = null
    /**
     * 10dp in pixels, used as the arrow's depth and half-width, the padding on the arrow side and
     * the corner radius; at density 2 it is 20px.
     */
    private val arrowSize = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        // ViewGroups skip onDraw by default, so without this the bubble would not be painted.
        setWillNotDraw(false)
    }

    fun setArrowDirection(direction: BubbleStyle.ArrowDirection) {
        arrowDirection = direction
        val pad = arrowSize.toInt()
        // Replaces all padding: only the arrow side gets arrowSize, so the body rectangle ends
        // where the arrow's base begins and the children sit inside the body.
        setPadding(
            if (direction == BubbleStyle.ArrowDirection.Left) pad else 0,
            if (direction == BubbleStyle.ArrowDirection.Up) pad else 0,
            if (direction == BubbleStyle.ArrowDirection.Right) pad else 0,
            if (direction == BubbleStyle.ArrowDirection.Down) pad else 0
        )
        invalidate()
    }

    fun setArrowTo(view: View) {
        arrowTo = view
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val radius = arrowSize
        canvas.drawRoundRect(paddingLeft.toFloat(), paddingTop.toFloat(), w - paddingRight, h - paddingBottom, radius, radius, paint)
        val path = Path()
        val horizontal = arrowDirection == BubbleStyle.ArrowDirection.Up || arrowDirection == BubbleStyle.ArrowDirection.Down
        // Keeps the arrow centre at least two radii from either end of its edge, clear of the
        // rounded corners: with 20px arrowSize on a 300px wide bubble it stays within 40..260.
        val at = arrowCentre(horizontal).coerceIn(radius * 2, (if (horizontal) w else h) - radius * 2)
        when (arrowDirection) {
            BubbleStyle.ArrowDirection.Up -> { path.moveTo(at - arrowSize, arrowSize); path.lineTo(at, 0f); path.lineTo(at + arrowSize, arrowSize) }
            BubbleStyle.ArrowDirection.Down -> { path.moveTo(at - arrowSize, h - arrowSize); path.lineTo(at, h); path.lineTo(at + arrowSize, h - arrowSize) }
            BubbleStyle.ArrowDirection.Left -> { path.moveTo(arrowSize, at - arrowSize); path.lineTo(0f, at); path.lineTo(arrowSize, at + arrowSize) }
            BubbleStyle.ArrowDirection.Right -> { path.moveTo(w - arrowSize, at - arrowSize); path.lineTo(w, at); path.lineTo(w - arrowSize, at + arrowSize) }
            BubbleStyle.ArrowDirection.None -> return
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Centre of the target along the arrow's edge, in this view's coordinates.
     */
    private fun arrowCentre(horizontal: Boolean): Float {
        // Without a target the arrow sits mid-edge. Otherwise both window positions are read at
        // draw time and subtracted: a 100px wide target at x 300 and this view at x 200 give 150.
        val target = arrowTo ?: return (if (horizontal) width else height) / 2f
        val mine = IntArray(2).also { getLocationInWindow(it) }
        val theirs = IntArray(2).also { target.getLocationInWindow(it) }
        return if (horizontal) theirs[0] + target.width / 2f - mine[0] else theirs[1] + target.height / 2f - mine[1]
    }
}
