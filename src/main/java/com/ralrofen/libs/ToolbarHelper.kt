package com.ralrofen.libs

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralrofen.libs.extend.dp2Px

/**
 * The title bar above the page of a BaseActivity or BaseFragment. It stays gone until left, center
 * or right is called; each call reuses the same view.
 */
class ToolbarHelper(private val context: Context) {

  companion object {
    const val HEIGHT_DP = 48
  }

  private val bar = FrameLayout(context).apply {
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_DP.dp2Px(context))
    visibility = View.GONE
  }

  private val leftView by lazy { add(ImageView(context), Gravity.START or Gravity.CENTER_VERTICAL) }
  private val centerView by lazy {
    add(TextView(context).apply { ellipsize = TextUtils.TruncateAt.END }, Gravity.CENTER)
  }
  private val rightText by lazy { add(TextView(context), Gravity.END or Gravity.CENTER_VERTICAL) }
  private val rightImage by lazy { add(ImageView(context), Gravity.END or Gravity.CENTER_VERTICAL) }

  private fun <V : View> add(view: V, gravity: Int): V {
    val padding = 12.dp2Px(context)
    view.setPadding(padding, 0, padding, 0)
    bar.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity))
    bar.visibility = View.VISIBLE
    return view
  }

  /**
   * The bar on top of the inflated layout, which takes the rest of the height.
   */
  fun wrap(@LayoutRes layoutId: Int): View {
    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    // A fragment's view can be made again; the bar then moves to the new root.
    (bar.parent as? ViewGroup)?.removeView(bar)
    root.addView(bar)
    val content = LayoutInflater.from(context).inflate(layoutId, root, false)
    root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    return root
  }

  fun left(@DrawableRes drawableInt: Int): ImageView {
    leftView.setImageResource(drawableInt)
    return leftView
  }

  /**
   * colorRes 0 keeps the default text colour.
   */
  fun center(text: String, @ColorRes colorRes: Int = 0, maxLines: Int = 1): TextView {
    centerView.text = text
    centerView.gravity = Gravity.CENTER
    centerView.maxLines = maxLines
    if (colorRes != 0) centerView.setTextColor(ContextCompat.getColor(context, colorRes))
    return centerView
  }

  /**
   * rightPaddingRect is in pixels and replaces the default padding.
   */
  fun right(text: String, rightPaddingRect: Rect? = null): TextView {
    rightText.text = text
    rightText.gravity = Gravity.CENTER_VERTICAL
    rightPaddingRect?.let { rightText.setPadding(it.left, it.top, it.right, it.bottom) }
    return rightText
  }

  fun right(@DrawableRes drawableRes: Int): ImageView {
    rightImage.setImageResource(drawableRes)
    return rightImage
  }
}
