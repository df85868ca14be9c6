/*
 * Full-screen dialog that pixelates a bitmap where the finger touches. setBitmap stores a mutable
 * copy, and touches on the image make mosaicAt paint cells of that copy in place. Done passes the
 * same copy to the callback from setMosaicCallback, then dismisses. Both setters return the dialog
 * so they chain after newInstance and before show.
 */
package com.ralrofen.common.widget.clip

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

/**
 * Full-screen editor that pixelates the parts of a bitmap the finger passes over. Done hands the
 * pixelated copy to the callback; Cancel closes without a result. The given bitmap is not changed.
 */
class MosaicDialog : DialogFragment() {

    companion object {
        /** Side of one mosaic cell, in bitmap pixels. */
        private const val CELL = 20

        fun newInstance() = MosaicDialog()
    }

    private var bitmap: Bitmap? = null
    private var mosaicCallback: ((Bitmap) -> Unit)? = null

    fun setBitmap(bitmap: Bitmap): MosaicDialog {
        // A Canvas can only draw into a mutable bitmap, hence the mutable ARGB_8888 copy that
        // mosaicAt edits in place.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return this
    }

    fun setMosaicCallback(callback: (Bitmap) -> Unit): MosaicDialog {
        mosaicCallback = callback
        return this
    }

    fun show(manager: FragmentManager) {
        show(manager, "MosaicDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(bitmap)
            // Both down and move pixelate, so a tap marks one cell and a drag marks a trail;
            // returning true keeps the move events coming.
            setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                    mosaicAt(v as ImageView, event.x, event.y)
                }
                true
            }
        }
        val cancel = TextView(context).apply {
            text = string(R.string.label_cancel)
            setPadding(40, 40, 40, 40)
            setOnClickListener { dismiss() }
        }
        val done = TextView(context).apply {
            text = string(R.string.label_ok)
            setPadding(40, 40, 40, 40)
            setOnClickListener {
                // With no bitmap set, Done only closes.
                bitmap?.let { mosaicCallback?.invoke(it) }
                dismiss()
            }
        }
        val buttons = LinearLayout(context).apply {
            addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(done, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Zero height with weight 1 gives the image all the height the buttons leave.
            addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Fills the cell under the touch point with the colour of its centre pixel.
     */
    private fun mosaicAt(view: ImageView, x: Float, y: Float) {
        val bmp = bitmap ?: return
        val inverse = Matrix()
        // The inverse of the FIT_CENTER matrix maps a touch, taken relative to the padded content
        // area, into bitmap pixels.
        view.imageMatrix.invert(inverse)
        val point = floatArrayOf(x - view.paddingLeft, y - view.paddingTop)
        inverse.mapPoints(point)
        // Integer division snaps to the cell grid: a point at 47.8, 93.2 gives the cell from 40,80
        // to 60,100, whose centre is 50,90.
        val left = point[0].toInt() / CELL * CELL
        val top = point[1].toInt() / CELL * CELL
        if (left < 0 || top < 0 || left >= bmp.width || top >= bmp.height) return
        // Clamped for a partial last cell at the right or bottom edge; the part of the rectangle
        // beyond the bitmap falls outside the canvas.
        val centreX = (left + CELL / 2).coerceAtMost(bmp.width - 1)
        val centreY = (top + CELL / 2).coerceAtMost(bmp.height - 1)
        val paint = Paint().apply { color = bmp.getPixel(centreX, centreY) }
        Canvas(bmp).drawRect(left.toFloat(), top.toFloat(), (left + CELL).toFloat(), (top + CELL).toFloat(), paint)
        // The pixels changed in place, so the view must be redrawn to show them.
        view.invalidate()
    }
}
