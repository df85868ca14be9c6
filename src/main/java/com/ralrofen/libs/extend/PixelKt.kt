/*
 * Converts dp and sp to pixels. The dp2Px and sp2Px functions use the given context's display
 * metrics, or BaseApplication.gContext when none is passed, and add 0.5 before truncating. The dp
 * properties use system display metrics through TypedValue, without that rounding.
 */
@file:JvmName("PixelKt")

package com.ralrofen.libs.extend

import android.content.Context
import android.util.TypedValue
import android.content.res.Resources
import com.ralrofen.libs.BaseApplication

/**
 * 扩展功能类。
 */


fun Int.dp2Px(context: Context? = null): Int {
  // At density 2.75, 10.dp2Px() is (27.5 + 0.5).toInt() = 28.
  return (this * (context
      ?: BaseApplication.gContext).resources.displayMetrics.density + 0.5f).toInt()
}

fun Int.dp2PxFloat(context: Context? = null): Float {
  return this * (context
      ?: BaseApplication.gContext).resources.displayMetrics.density + 0.5f
}

fun Float.dp2Px(context: Context? = null): Int {
  return (this * (context
      ?: BaseApplication.gContext).resources.displayMetrics.density + 0.5f).toInt()
}

fun Int.sp2Px(context: Context? = null): Int {
  return (this * (context
      ?: BaseApplication.gContext).resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun Float.sp2Px(context: Context? = null): Int {
  return (this * (context
      ?: BaseApplication.gContext).resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

/**
 * dp转px（基于系统显示参数）
 */
val Float.dp: Float
  get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Int.dp: Float
  get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
