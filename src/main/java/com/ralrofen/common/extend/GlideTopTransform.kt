/*
 * A Glide transformation that draws the source bitmap unscaled at the top-left of a pooled bitmap
 * of the requested output size, so whatever exceeds that size is cut from the right and bottom.
 * The pooled bitmap is marked as having alpha so any uncovered area can stay transparent. equals,
 * hashCode and the disk cache key are fixed constants, so Glide treats every instance alike when
 * caching.
 */
package com.ralrofen.common.extend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GlideTopTransform : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = pool.get(
            outWidth,
            outHeight,
            toTransform.config ?: Bitmap.Config.ARGB_8888
        ).apply {
            setHasAlpha(true)
        }
        val rect = RectF(
            0f,
            0f,
            0f + toTransform.width,
            0f + toTransform.height
        )
        Canvas(bitmap).drawBitmap(toTransform, null, rect, null)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideTopTransform
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun hashCode(): Int {
        return 1539690746
    }

    companion object {
        private const val ID = "com.bumptech.glide.transformations.GlideTopTransform"
        private val ID_BYTES = ID.toByteArray(CHARSET)
    }
}
