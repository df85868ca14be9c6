/*
 * Draws measured views into one ARGB_8888 bitmap, stacked top to bottom in list order on a white
 * background, each scaled by its optional ScreenshotConfig. Every orientation ends in
 * verticalShot. It first sums the scaled heights and takes the widest scaled width, then draws
 * each view at a running top offset built with the same arithmetic.
 */
package com.ralrofen.common.extend

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View

fun View.screenshot(orientation: Int, gravity: Int, config: ScreenshotConfig?): Bitmap {
    val list = arrayListOf<Pair<View, ScreenshotConfig?>>()
    list.add(this to config)
    return list.screenshot(orientation, gravity)
}

fun List<Pair<View, ScreenshotConfig?>>.screenshot(orientation: Int = Configuration.ORIENTATION_PORTRAIT, gravity: Int? = null): Bitmap {
    val result = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        verticalShot(this, gravity)
    } else {
        horizontalShot(this, gravity)
    }
    return result
}

private fun horizontalShot(views: List<Pair<View, ScreenshotConfig?>>, gravity: Int? = null): Bitmap {
    return verticalShot(views, gravity)
}

/**
 * Example: a 300x200 view at scale 0.5 adds 200 + (100 - 200) = 100 rows and 150 columns, and an
 * unscaled 200x100 view adds 100 rows, giving a 200x200 bitmap. Views with zero measured size give
 * a zero dimension, which createBitmap rejects.
 */
private fun verticalShot(views: List<Pair<View, ScreenshotConfig?>>, gravity: Int? = null): Bitmap {
    var height = 0
    var width = 0
    views.forEach {
        val view = it.first
        val config = it.second
        val viewHeight = view.measuredHeight
        val viewWidth = (view.measuredWidth * (config?.scale ?: 1f)).toInt()
        if (config != null) {
            height += (config.scale * viewHeight - viewHeight).toInt()
        }
        height += viewHeight
        // The bitmap width is the widest measured width, each scaled by its config.
        if (viewWidth > width) {
            width = viewWidth
        }
    }
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val paint = Paint()
    paint.color = Color.WHITE
    canvas.drawPaint(paint)
    var top = 0
    views.forEach {
        val view = it.first
        val config = it.second
        val count = canvas.save()
        var dx = 0
        // Only Gravity.CENTER shifts a view; any other gravity, or none, leaves it at the left
        // edge.
        if (gravity != null) {
            if (gravity == Gravity.CENTER) {
                // Centring uses the laid-out width, not the measured one, scaled by the config.
                dx = (width - (view.width * (config?.scale ?: 1f)).toInt()) / 2
            }
        }
        canvas.translate(dx.toFloat(), top.toFloat())
        val viewHeight = view.measuredHeight
        if (config != null) {
            // Scaling after the translate grows or shrinks the view about the top-left corner of
            // its row. restoreToCount undoes both before the next view is drawn.
            canvas.scale(config.scale, config.scale)
            top += ((config.scale * viewHeight - viewHeight).toInt())
        }
        view.draw(canvas)
        canvas.restoreToCount(count)
        top += viewHeight
    }
    return result
}
