package com.ralrofen.libs.utils

import android.graphics.Bitmap
import com.ralrofen.libs.BaseApplication
import java.io.File

object Storage {

  /**
   * Writes the bitmap as a JPEG into the app's cache folder and returns its path; null for no bitmap.
   * Blocks, so call it off the main thread.
   */
  fun saveImage(bitmap: Bitmap?): String? {
    bitmap ?: return null
    val dir = File(BaseApplication.gContext.cacheDir, "images")
    dir.mkdirs()
    val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file.absolutePath
  }
}
