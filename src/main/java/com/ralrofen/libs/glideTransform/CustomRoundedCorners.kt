/*
 * Rounds the four corners for Glide by passing the radii to TransformationUtils.roundedCorners.
 * The id string, built from all four radii in order, serves as the disk cache key and as the
 * ground for both equality and hash.
 */
package com.ralrofen.libs.glideTransform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds each corner with its own radius in pixels.
 */
class CustomRoundedCorners(
  private val topLeft: Int,
  private val topRight: Int,
  private val bottomRight: Int,
  private val bottomLeft: Int
) : BitmapTransformation() {

  private val id = "com.ralrofen.libs.glideTransform.CustomRoundedCorners($topLeft,$topRight,$bottomRight,$bottomLeft)"

  override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
    TransformationUtils.roundedCorners(pool, toTransform, topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.update(id.toByteArray(CHARSET))
  }

  /**
   * Comparing ids works because the id holds all four radii in a fixed order; (1,2,3,4) and
   * (4,3,2,1) give different ids.
   */
  override fun equals(other: Any?) = other is CustomRoundedCorners && other.id == id

  override fun hashCode() = id.hashCode()
}
