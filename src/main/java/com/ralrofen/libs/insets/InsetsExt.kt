package com.ralrofen.libs.insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Adds the system bar sizes to the padding the view had at this call. clearMarginTop drops the
 * top margin, so the padding alone keeps the view below the status bar.
 */
fun View.fixInsetsByPadding(clearMarginTop: Boolean = false) {
  if (clearMarginTop) (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
  val left = paddingLeft
  val top = paddingTop
  val right = paddingRight
  val bottom = paddingBottom
  ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
    insets
  }
}

/**
 * Adds the system bar sizes to the margins the view had at this call.
 */
fun View.fixInsetsByMargin() {
  val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
  val left = params.leftMargin
  val top = params.topMargin
  val right = params.rightMargin
  val bottom = params.bottomMargin
  ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    params.setMargins(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
    v.layoutParams = params
    insets
  }
}
