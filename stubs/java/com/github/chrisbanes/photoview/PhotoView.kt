// Local stand-in for PhotoView (com.github.chrisbanes.photoview): PhotoView.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose touches go to its [attacher]: a tap reports a click, pinch zooms and a drag
 * moves the zoomed image.
 */
open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val attacher: PhotoViewAttacher = PhotoViewAttacher(this)

    override fun onTouchEvent(event: MotionEvent): Boolean = attacher.onTouch(event)
}
