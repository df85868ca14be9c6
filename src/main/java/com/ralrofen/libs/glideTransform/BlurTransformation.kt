/*
 * Blurs a bitmap for Glide by averaging. transform copies the pixels out and runs blur along the
 * rows into a scratch array. It then runs blur along the columns back into the first array and
 * writes the result into a pooled ARGB_8888 bitmap of the source size. The cache key, hash and
 * equality all depend only on radius, so Glide treats two instances with the same radius as one
 * transformation.
 */
package com.ralrofen.libs.glideTransform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Box blur of the given radius in pixels, one horizontal and one vertical pass.
 */
class BlurTransformation(private val radius: Int) : BitmapTransformation() {

  private val id = "com.ralrofen.libs.glideTransform.BlurTransformation($radius)"

  override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
    val width = toTransform.width
    val height = toTransform.height
    val pixels = IntArray(width * height)
    toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
    val temp = IntArray(pixels.size)
    blur(pixels, temp, width, height, 1, width)
    // The second pass swaps width and height and the strides: each column becomes a line whose
    // pixels are width apart, and the lines start 1 apart.
    blur(temp, pixels, height, width, width, 1)
    val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
    result.setPixels(pixels, 0, width, 0, 0, width, height)
    return result
  }

  /**
   * Averages each line of `length` pixels (step apart) over 2 * radius + 1 neighbours; lines are lineStep apart.
   */
  private fun blur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
    for (line in 0 until lines) {
      val start = line * lineStep
      for (i in 0 until length) {
        var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
        // The window is clipped at the line ends, so n counts only the pixels that exist; radius 2
        // at i = 0 averages 3 pixels, not 5, and each channel is divided separately.
        for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
          val c = src[start + k * step]
          a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
          n++
        }
        dst[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
      }
    }
  }

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.update(id.toByteArray(CHARSET))
  }

  override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius

  override fun hashCode() = id.hashCode()
}
