// Local stand-in for UltimateBarX (com.zackratos.ultimatebarx): UltimateBarX.
package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Sets up an activity's system bars: `with(activity).fitWindow(..).light(..)` collects the options
 * and applyStatusBar()/applyNavigationBar() apply them. The bars become transparent; with
 * fitWindow(false) the content is laid out behind them, and light(true) asks for dark bar icons.
 */
class UltimateBarX private constructor(private val activity: Activity) {

    private var fitWindow = true
    private var light = false

    fun fitWindow(fitWindow: Boolean): UltimateBarX = apply { this.fitWindow = fitWindow }

    fun light(light: Boolean): UltimateBarX = apply { this.light = light }

    fun applyStatusBar() {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, fitWindow)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    fun applyNavigationBar() {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, fitWindow)
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): UltimateBarX = UltimateBarX(activity)
    }
}
