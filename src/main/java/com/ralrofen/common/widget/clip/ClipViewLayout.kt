/*
 * Lets the user place a bitmap under a fixed crop frame and cut out the part inside it.
 * showRotated builds the turned copy, and fitToFrame resets imageMatrix so that copy covers the
 * ClipView frame. Touches then post pans and zooms onto the same matrix, and clip maps the frame
 * back through its inverse. Rotating, changing the ratio or resizing therefore discards the user's
 * pan and zoom.
 */
package com.ralrofen.common.widget.clip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Shows a bitmap under a fixed ClipView frame. One finger moves the image, two fingers zoom it,
 * rotateImage turns it by 90 degrees, and clip() cuts out what lies inside the frame.
 */
class ClipViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    private val clipView = ClipView(context)
    private val imageMatrix = Matrix()

    /** The bitmap as set, and the same bitmap turned by degrees. */
    private var source: Bitmap? = null
    private var bitmap: Bitmap? = null
    private var degrees = 0

    /** Finger distance at the last zoom step; 1f until the user zooms. */
    private var oldDist = 1f
    private var zooming = false
    private var lastX = 0f
    private var lastY = 0f

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added last, so the frame and its mask are drawn over the image.
        addView(clipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        source = bitmap
        showRotated()
    }

    fun setAspectRatio(ratio: ClipView.AspectRatio) {
        clipView.aspectRatio = ratio
        fitToFrame()
    }

    fun rotateImage() {
        // Wraps 270 + 90 back to 0, where showRotated shows source itself rather than a rotated
        // copy.
        degrees = (degrees + 90) % 360
        showRotated()
    }

    /**
     * Drops rotation, zoom and position.
     */
    fun reset() {
        degrees = 0
        oldDist = 1f
        showRotated()
    }

    fun oldDist(): Float = oldDist

    fun degreesRotated(): Float = degrees.toFloat()

    /**
     * Without a bitmap the result has no cropBitmap. The rectangle is clamped to the bitmap.
     */
    fun clip(): ImageClipData {
        val bmp = bitmap ?: return ImageClipData()
        val inverse = Matrix()
        // The inverse of the display matrix maps the frame from view coordinates into pixels of
        // the rotated bitmap.
        imageMatrix.invert(inverse)
        val rect = RectF(clipView.clipRect())
        inverse.mapRect(rect)
        // Clamped so createBitmap gets an area of at least 1x1 inside the bitmap: with a 1000px
        // wide bitmap and a frame mapping to left -20 and right 1040, x is 0 and w is 1000.
        val x = rect.left.toInt().coerceIn(0, bmp.width - 1)
        val y = rect.top.toInt().coerceIn(0, bmp.height - 1)
        val w = (rect.right.toInt().coerceAtMost(bmp.width) - x).coerceAtLeast(1)
        val h = (rect.bottom.toInt().coerceAtMost(bmp.height) - y).coerceAtLeast(1)
        return ImageClipData(Bitmap.createBitmap(bmp, x, y, w, h), x, y, w, h, degrees)
    }

    private fun showRotated() {
        val src = source
        // The copy is made from source by the total angle each time, so rotations do not stack
        // resampling; the filter flag smooths it.
        bitmap = if (src == null || degrees == 0) src else {
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        }
        imageView.setImageBitmap(bitmap)
        fitToFrame()
    }

    /**
     * Scales the bitmap so it just covers the frame, centred on it.
     */
    private fun fitToFrame() {
        val bmp = bitmap ?: return
        // Before layout the frame would be empty; onSizeChanged schedules this again once sizes
        // exist.
        if (width == 0 || height == 0) return
        val frame = clipView.clipRect()
        // The larger ratio makes the bitmap cover the frame on both axes: a 600x800 frame and a
        // 1200x900 bitmap give max(0.5, 0.89), about 1067x800 on screen, then centred on the
        // frame.
        val scale = max(frame.width() / bmp.width, frame.height() / bmp.height)
        imageMatrix.reset()
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(frame.centerX() - bmp.width * scale / 2, frame.centerY() - bmp.height * scale / 2)
        imageView.imageMatrix = imageMatrix
        imageView.invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted because onSizeChanged runs before the children are laid out, when clipView still
        // has its old size.
        post { fitToFrame() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = spacing(event)
                zooming = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (zooming && event.pointerCount >= 2) {
                    val newDist = spacing(event)
                    // Skips a zero reference distance. Scale is the ratio to the previous move,
                    // applied around the fingers' midpoint: 200px growing to 220px zooms by 1.1.
                    if (oldDist > 0f) {
                        val scale = newDist / oldDist
                        imageMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                    }
                    oldDist = newDist
                } else if (!zooming) {
                    imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                imageView.imageMatrix = imageMatrix
                imageView.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> zooming = false
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming to this layout.
        return true
    }

    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }
}
