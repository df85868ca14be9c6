/*
 * Builds and launches image compression jobs with the me.shouheng compress library, writing output
 * to the app cache directory. compressByCompressor checks the path, gets a configured Compressor
 * from getCompressor, and forwards the library's start, success and error events to the caller's
 * Callback. getCompressor chooses its input by path. On Android 10 and later, a value that is not
 * an existing file is read through the ContentResolver as a content uri; otherwise the file is
 * used directly. Quality is fixed at 60, and the maximum width and height passed are the source's
 * own.
 */
package com.ralrofen.common.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.ralrofen.libs.BaseApplication
import java.io.File
import java.io.IOException
import me.shouheng.compress.Compress
import me.shouheng.compress.RequestBuilder
import me.shouheng.compress.strategy.Strategies
import me.shouheng.compress.strategy.compress.Compressor

object ImageCompressorUtils {

    /**
     * Shared by every compressor built here, and nothing in this object changes them.
     */
    private var config: Bitmap.Config = Bitmap.Config.RGB_565
    private var scaleMode: Int = 0

    /**
     * Receives forwarded events; onError can arrive without onStart when setup fails before
     * launch.
     */
    interface Callback<T> {
        fun onStart()
        fun onSuccess(result: T)
        fun onError(throwable: Throwable)
    }

    /**
     * 压缩图片 Compressor 策略
     * @param [filePath] 可以是文件路径也可能是内容 uri [content://media/external/images/media/20018]
     */
    fun compressByCompressor(
        filePath: String,
        callback: Callback<File>,
        context: Context = BaseApplication.gContext
    ) {
        // An empty path is reported through onError before any compressor is built, and onStart is
        // never called.
        if (filePath.isEmpty()) {
            callback.onError(IOException("filePath is null or empty"))
            return
        }
        // If no compressor can be built, onError is reported without onStart.
        val compressor = getCompressor(context, filePath)
            ?: return callback.onError(IOException("cannot read $filePath"))
        compressor.setCompressListener(object : RequestBuilder.Callback<File> {
            override fun onStart() {
                callback.onStart()
            }

            override fun onSuccess(result: File) {
                callback.onSuccess(result)
            }

            override fun onError(throwable: Throwable) {
                callback.onError(throwable)
            }
        })
        // Events for this job reach callback only through the listener set above.
        compressor.launch()
    }

    fun getCompressor(
        context: Context = BaseApplication.gContext,
        filePath: String = "",
    ): Compressor? {
        // Bounds-only decoding makes decodeFile and decodeByteArray fill outWidth and outHeight
        // without allocating a bitmap.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        var bitmap: Bitmap? = null
        var byteArray: ByteArray? = null
        val input: Compress
        val width: Int
        val height: Int
        // 小于10Q，直接读取路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !File(filePath).isFile) {
            // Android 10 获取不到 filePath 的真实地址只能通过 IO 的方式处理
            val uri = Uri.parse(filePath)
            // A failure while reading the uri is printed and leaves bitmap and byteArray as they
            // were, possibly null.
            try {
                val resolver: ContentResolver? = context.contentResolver
                resolver?.openInputStream(uri)?.use { inputStream ->
                    val degree = PhotoRotateUtils.readPictureDegree(inputStream)
                    bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    bitmap = bitmap?.let { PhotoRotateUtils.rotaingImageView(degree, it) }
                    byteArray = inputStream.readBytes()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The decoded bitmap is preferred, and its size after rotation sets the bounds.
            if (bitmap != null && byteArray != null) {
                width = bitmap!!.width
                height = bitmap!!.height
                input = Compress.with(context, bitmap!!)
            } else {
                // 支持 Android 10 方式
                val bytes = byteArray ?: return null
                // Reached only when byteArray is set but bitmap is not; a null byteArray returns
                // null above, which compressByCompressor reports as onError.
                BitmapFactory.decodeByteArray(
                    bytes, 0, bytes.size,
                    options
                )
                width = options.outWidth
                height = options.outHeight
                input = Compress.with(context, bytes)
            }
        } else {
            // Before Android 10, or when the path is an existing file, the file is decoded for
            // bounds only and passed as-is.
            val file = File(filePath)
            BitmapFactory.decodeFile(file.absolutePath, options)
            width = options.outWidth
            height = options.outHeight
            input = Compress.with(context, file)
        }

        // The bounds equal the source size; e.g. a 4000x3000 source is given max width 4000 and
        // max height 3000.
        val compressor: Compressor? = input.setQuality(60)
            .setTargetDir(context.cacheDir.toString())
            .strategy(Strategies.compressor())
            .setConfig(config)
            .setMaxWidth(width)
            .setMaxHeight(height)
            .setScaleMode(scaleMode)

        // Clears the bounds-only flag; options is not read again after this.
        options.inJustDecodeBounds = false
        return compressor
    }
}
