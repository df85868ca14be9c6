package com.ralrofen.common.widget.clip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Dims everything outside the crop frame and outlines the frame. The frame is centred and as large
 * as the view allows for the aspect ratio.
 */
class ClipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Portrait ratios: H4_3 is 3 wide by 4 high, H9_16 is 9 wide by 16 high.
     */
    enum class AspectRatio(val width: Int, val height: Int) {
        H4_3(3, 4),
        H9_16(9, 16)
    }

    var aspectRatio = AspectRatio.H4_3
        set(value) {
            field = value
            invalidate()
        }

    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    /**
     * The frame in this view's coordinates.
     */
    fun clipRect(): RectF {
        var w = width.toFloat()
        var h = w * aspectRatio.height / aspectRatio.width
        if (h > height) {
            h = height.toFloat()
            w = h * aspectRatio.width / aspectRatio.height
        }
        val left = (width - w) / 2
        val top = (height - h) / 2
        return RectF(left, top, left + w, top + h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = clipRect()
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(rect, Path.Direction.CW)
        }
        canvas.drawPath(path, maskPaint)
        canvas.drawRect(rect, borderPaint)
    }
}
