package com.ralrofen.common.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.InputStream
import kotlin.math.max

object PhotoRotateUtils {

    /** Longest side a picture keeps after rotateAndCompressBitmap. */
    private const val MAX_SIDE = 2000

    /**
     * Reads the EXIF orientation from the stream, or else from the file at path. Returns 0, 90,
     * 180 or 270; 0 when neither is given or the data cannot be read.
     */
    fun readPictureDegree(inputStream: InputStream? = null, path: String? = null): Int {
        return try {
            val exif = when {
                inputStream != null -> ExifInterface(inputStream)
                path != null -> ExifInterface(path)
                else -> return 0
            }
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Rotates by degree and scales down so the longest side is at most 2000 px, e.g. 4000x3000 at
     * 90 degrees gives 1500x2000. Smaller pictures keep their size.
     */
    fun rotateAndCompressBitmap(degree: Int, bitmap: Bitmap): Bitmap {
        val scale = MAX_SIDE.toFloat() / max(bitmap.width, bitmap.height)
        val matrix = Matrix()
        if (scale < 1f) {
            matrix.postScale(scale, scale)
        }
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Rotates by degree without scaling; null when the bitmap cannot be created.
     */
    fun rotaingImageView(degree: Int, bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
