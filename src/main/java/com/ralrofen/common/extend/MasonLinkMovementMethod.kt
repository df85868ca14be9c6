/*
 * Turns taps on a TextView into ClickableSpan clicks through a touch listener, without changing
 * the view's movement method. The shared lazy instance keeps no state, so many views can use it.
 */
package com.ralrofen.common.extend

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class MasonLinkMovementMethod : View.OnTouchListener {

    companion object {
        val instance: MasonLinkMovementMethod by lazy { MasonLinkMovementMethod() }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The cast throws for any view other than a TextView, so attach this listener only to
        // TextViews.
        val widget = v as TextView
        val text = widget.text
        val spannable = Spannable.Factory.getInstance().newSpannable(text)
        var action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = spannable.getSpans(offset, offset, ClickableSpan::class.java)
            // Consuming DOWN on a link keeps the gesture here, so UP arrives. The click fires only
            // on UP, on the first span at that offset. Any other touch returns false and the view
            // handles it normally.
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(v)
                }
                return true
            }
        }
        return false
    }
}
