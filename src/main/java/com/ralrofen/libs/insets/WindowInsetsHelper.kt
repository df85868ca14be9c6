package com.ralrofen.libs.insets

import android.app.Activity
import androidx.core.view.WindowCompat

object WindowInsetsHelper {

  /**
   * Lets the layout draw behind the status and navigation bars; views then take the bar sizes
   * through fixInsetsByPadding or fixInsetsByMargin.
   */
  fun initWindowFlag(activity: Activity) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
  }
}
