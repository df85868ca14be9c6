/*
 * Both setters store the value and call invalidate, so onDraw redraws with the new ratio. Only the
 * filled arc is drawn, with a 4 px white stroke.
 */
package com.ralrofen.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled clockwise from 12 o'clock in proportion to currentProgress / maxProgress.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var maxProgress = 100f
    private var currentProgress = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    fun setMaxProgress(max: Float) {
        maxProgress = max
        invalidate()
    }

    fun setCurrentProgress(progress: Float) {
        currentProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When max is zero or less nothing is drawn, which also keeps the division below from
        // dividing by zero.
        if (maxProgress <= 0f) return
        // The arc's rectangle is inset by half the stroke so the stroke stays inside the view.
        val half = paint.strokeWidth / 2
        val rect = RectF(half, half, width - half, height - half)
        // For example 25 of 100 sweeps 90 degrees from the top. The ratio is clamped, so a
        // negative value gives no arc and one above max gives a full ring.
        canvas.drawArc(rect, -90f, 360f * (currentProgress / maxProgress).coerceIn(0f, 1f), false, paint)
    }
}
