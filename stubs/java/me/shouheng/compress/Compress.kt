// Local stand-in for Compressor (me.shouheng.compress): Compress, the entry point.
package me.shouheng.compress

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import me.shouheng.compress.strategy.compress.Compressor

/**
 * Holds the image to compress (a file, encoded bytes or a bitmap), the JPEG quality and the
 * directory the result is written to; [strategy] hands them to the strategy that does the work.
 */
class Compress private constructor(val context: Context, internal val source: Any) {

    internal var quality = 75
    internal var targetDir: String? = null

    fun setQuality(quality: Int): Compress = apply { this.quality = quality }

    fun setTargetDir(targetDir: String): Compress = apply { this.targetDir = targetDir }

    fun strategy(compressor: Compressor): Compressor = compressor.also { it.compress = this }

    companion object {
        @JvmStatic
        fun with(context: Context, file: File): Compress = Compress(context, file)

        @JvmStatic
        fun with(context: Context, bytes: ByteArray): Compress = Compress(context, bytes)

        @JvmStatic
        fun with(context: Context, bitmap: Bitmap): Compress = Compress(context, bitmap)
    }
}
