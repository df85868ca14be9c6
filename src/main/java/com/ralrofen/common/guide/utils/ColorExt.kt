package com.ralrofen.common.guide.utils

/**
 * The colour with its alpha (0-255) replaced, e.g. black with 170 is 0xAA000000.
 */
fun changeAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha shl 24)

@JvmName("changeAlphaOf")
fun Int.changeAlpha(alpha: Int): Int = changeAlpha(this, alpha)
