// Local stand-in for RangeSeekBar (com.jaygoo.widget): RangeSeekBar.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A seek bar over [min, max] with one thumb (single mode) or two (range mode, the thumbs kept at
 * least minInterval apart). With steps set, values snap to the step marks. While a thumb is dragged
 * its value is shown above it.
 *
 * Layout attributes (declared in res/values/attrs_stubs.xml): rsb_mode (single|range, default
 * range), rsb_min (default 0), rsb_max (default 100), rsb_min_interval (default 0), rsb_steps
 * (default 0, no snapping).
 */
open class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var rangeMode = true
    private var minValue = 0f
    private var maxValue = 100f
    var minInterval = 0f
        private set
    private var steps = 0
    private var leftValue = 0f
    private var rightValue = 100f
    private var indicatorFormat: DecimalFormat? = null
    private var listener: OnRangeChangedListener? = null
    /** 0 nothing, 1 the left thumb, 2 the right thumb. */
    private var dragging = 0

    private val thumbRadius = dp(12f)
    private val trackHeight = dp(3f)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xD4, 0xA0, 0x17) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = dp(1f)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    /**
     * Attributes are read by name from the layout tag alone, so values given through a style or a
     * theme are not picked up here; the library reads them with obtainStyledAttributes.
     */
    init {
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                when (attrs.getAttributeName(i)) {
                    "rsb_mode" -> rangeMode = attrs.getAttributeIntValue(i, 2) == 2
                    "rsb_min" -> minValue = attrs.getAttributeFloatValue(i, minValue)
                    "rsb_max" -> maxValue = attrs.getAttributeFloatValue(i, maxValue)
                    "rsb_min_interval" -> minInterval = attrs.getAttributeFloatValue(i, minInterval)
                    "rsb_steps" -> steps = attrs.getAttributeIntValue(i, steps)
                }
            }
        }
        leftValue = minValue
        rightValue = maxValue
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    fun setRange(min: Float, max: Float) {
        minValue = min
        maxValue = max
        setValues(leftValue, rightValue, false)
    }

    fun setSteps(steps: Int) {
        this.steps = steps
        setValues(leftValue, rightValue, false)
    }

    /** Sets the left (or only) thumb. */
    fun setProgress(value: Float) {
        setValues(value, rightValue, false)
    }

    fun setProgress(leftValue: Float, rightValue: Float) {
        setValues(leftValue, rightValue, false)
    }

    /** The pattern (java.text.DecimalFormat) of the value shown above a dragged thumb. */
    fun setIndicatorTextDecimalFormat(formatPattern: String) {
        indicatorFormat = DecimalFormat(formatPattern)
    }

    private fun snap(value: Float): Float {
        val clamped = value.coerceIn(minValue, maxValue)
        if (steps <= 0 || maxValue <= minValue) return clamped
        val stepSize = (maxValue - minValue) / steps
        return minValue + ((clamped - minValue) / stepSize).roundToInt() * stepSize
    }

    private fun setValues(left: Float, right: Float, fromUser: Boolean) {
        var l = snap(left)
        var r = if (rangeMode) snap(right) else maxValue
        if (rangeMode && r - l < minInterval) {
            // The thumb being dragged gives way; otherwise the right one moves, then the left.
            if (dragging == 1) {
                l = (r - minInterval).coerceAtLeast(minValue)
            } else {
                r = (l + minInterval).coerceAtMost(maxValue)
                l = (r - minInterval).coerceAtLeast(minValue)
            }
        }
        leftValue = l
        rightValue = r
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, fromUser)
    }

    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun xOf(value: Float): Float {
        val span = maxValue - minValue
        val fraction = if (span > 0f) (value - minValue) / span else 0f
        return trackStart + fraction * (trackEnd - trackStart)
    }

    private fun valueOf(x: Float): Float {
        val length = trackEnd - trackStart
        val fraction = if (length > 0f) ((x - trackStart) / length).coerceIn(0f, 1f) else 0f
        return minValue + fraction * (maxValue - minValue)
    }

    private val indicatorHeight get() = textPaint.textSize + dp(6f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (paddingTop + indicatorHeight + thumbRadius * 2 + dp(2f) + paddingBottom).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    /**
     * Only the track, the progress and the thumbs are drawn here; the library can also draw tick
     * marks with their texts, which this stub never does, even when steps are set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = paddingTop + indicatorHeight + thumbRadius
        canvas.drawRect(trackStart, cy - trackHeight / 2, trackEnd, cy + trackHeight / 2, trackPaint)
        val fromX = if (rangeMode) xOf(leftValue) else trackStart
        val toX = if (rangeMode) xOf(rightValue) else xOf(leftValue)
        canvas.drawRect(fromX, cy - trackHeight / 2, toX, cy + trackHeight / 2, progressPaint)
        drawThumb(canvas, xOf(leftValue), cy, leftValue, dragging == 1)
        if (rangeMode) drawThumb(canvas, xOf(rightValue), cy, rightValue, dragging == 2)
    }

    /**
     * Each thumb is a white circle with a gray ring, and the value is bare text; the library
     * instead draws thumb and indicator drawables that layout attributes can change.
     */
    private fun drawThumb(canvas: Canvas, x: Float, cy: Float, value: Float, showValue: Boolean) {
        canvas.drawCircle(x, cy, thumbRadius - dp(1f), thumbPaint)
        canvas.drawCircle(x, cy, thumbRadius - dp(1f), thumbStrokePaint)
        if (showValue) {
            val text = indicatorFormat?.format(value) ?: value.toString()
            canvas.drawText(text, x, paddingTop + textPaint.textSize, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is taken; on a tie the side of the touch decides.
                dragging = if (!rangeMode) 1 else {
                    val toLeft = abs(event.x - xOf(leftValue))
                    val toRight = abs(event.x - xOf(rightValue))
                    if (toLeft < toRight || (toLeft == toRight && event.x < xOf(leftValue))) 1 else 2
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, dragging == 1)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> if (dragging != 0) moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging != 0) {
                val isLeft = dragging == 1
                dragging = 0
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
                listener?.onStopTrackingTouch(this, isLeft)
            }
        }
        return true
    }

    private fun moveThumb(x: Float) {
        val value = valueOf(x)
        if (dragging == 1) {
            setValues(if (rangeMode) value.coerceAtMost(rightValue) else value, rightValue, true)
        } else {
            setValues(leftValue, value.coerceAtLeast(leftValue), true)
        }
    }
}
