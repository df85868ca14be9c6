package com.ralrofen.libs.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.ToolbarHelper
import com.ralrofen.libs.extend.dp2Px

object ScreenUtil {

  @get:JvmName("screenWidthValue")
  val screenWidth: Int
    get() = getScreenWidth()

  fun getScreenWidth(): Int = BaseApplication.gContext.resources.displayMetrics.widthPixels

  fun getScreenHeight(): Int = BaseApplication.gContext.resources.displayMetrics.heightPixels

  /**
   * Height of the bar BaseActivity and BaseFragment put above the page.
   */
  fun getToolbarHeight(context: Context): Int = ToolbarHelper.HEIGHT_DP.dp2Px(context)

  /**
   * The part of the real display height that the app window does not get, 0 without a navigation bar.
   */
  @Suppress("DEPRECATION")
  fun getNavigationBarRealHeight(activity: Activity): Int {
    val display = activity.windowManager.defaultDisplay
    val real = DisplayMetrics()
    val usable = DisplayMetrics()
    display.getRealMetrics(real)
    display.getMetrics(usable)
    return (real.heightPixels - usable.heightPixels).coerceAtLeast(0)
  }
}
