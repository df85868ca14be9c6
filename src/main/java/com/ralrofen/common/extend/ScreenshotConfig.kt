package com.ralrofen.common.extend

/**
 * Multiplies a view's height and width in a stacked screenshot. 1f leaves it unchanged.
 */
data class ScreenshotConfig(val scale: Float) {

}
