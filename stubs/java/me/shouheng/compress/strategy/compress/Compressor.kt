// Local stand-in for Compressor (me.shouheng.compress): the Compressor strategy.
package me.shouheng.compress.strategy.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.shouheng.compress.Compress
import me.shouheng.compress.RequestBuilder

/**
 * Decodes the source with the given bitmap config, scales it down to fit maxWidth x maxHeight and
 * writes it as a JPEG with the request's quality into the target directory (the cache directory
 * when none is set). Scale modes: 0 the side over its limit by the larger factor decides (the
 * result fits both limits), 1 the smaller factor decides, 2 only the width, 3 only the height.
 * A limit of 0 or less means no limit.
 */
class Compressor : RequestBuilder<File>() {

    internal lateinit var compress: Compress
    private var config: Bitmap.Config = Bitmap.Config.ARGB_8888
    private var maxWidth = 0
    private var maxHeight = 0
    private var scaleMode = 0

    fun setConfig(config: Bitmap.Config): Compressor = apply { this.config = config }

    fun setMaxWidth(maxWidth: Int): Compressor = apply { this.maxWidth = maxWidth }

    fun setMaxHeight(maxHeight: Int): Compressor = apply { this.maxHeight = maxHeight }

    fun setScaleMode(scaleMode: Int): Compressor = apply { this.scaleMode = scaleMode }

    override suspend fun get(dispatcher: CoroutineDispatcher): File = withContext(dispatcher) { compressNow() }

    private fun compressNow(): File {
        val options = BitmapFactory.Options().apply { inPreferredConfig = config }
        val source = when (val input = compress.source) {
            is File -> BitmapFactory.decodeFile(input.absolutePath, options)
            is ByteArray -> BitmapFactory.decodeByteArray(input, 0, input.size, options)
            else -> input as Bitmap
        } ?: throw IOException("The image cannot be decoded")
        val widthRatio = if (maxWidth > 0) source.width.toFloat() / maxWidth else 0f
        val heightRatio = if (maxHeight > 0) source.height.toFloat() / maxHeight else 0f
        val ratio = when (scaleMode) {
            1 -> if (widthRatio > 0f && heightRatio > 0f) min(widthRatio, heightRatio) else max(widthRatio, heightRatio)
            2 -> widthRatio
            3 -> heightRatio
            else -> max(widthRatio, heightRatio)
        }
        val bitmap = if (ratio > 1f) {
            Bitmap.createScaledBitmap(
                source,
                max(1, (source.width / ratio).roundToInt()),
                max(1, (source.height / ratio).roundToInt()),
                true
            )
        } else source
        val dir = File(compress.targetDir ?: compress.context.cacheDir.absolutePath)
        dir.mkdirs()
        // A unique name, since several images may be compressed at once.
        val file = File.createTempFile("compress_", ".jpg", dir)
        FileOutputStream(file).use {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, compress.quality, it)) {
                throw IOException("The image cannot be written as JPEG")
            }
        }
        return file
    }
}
