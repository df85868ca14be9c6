package com.ralrofen.libs.cache

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * One file per key in the app's cache folder; the file name is the key's MD5.
 */
class DiskCache(context: Context) {

  private val dir = File(context.cacheDir, "disk_cache")

  private fun file(key: String): File {
    val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
    return File(dir, digest.joinToString("") { "%02x".format(it) })
  }

  fun contains(key: String): Boolean = file(key).exists()

  fun clearCache() {
    dir.deleteRecursively()
  }

  /**
   * A null value removes the key.
   */
  fun setKeyValue(key: String, value: String?) {
    if (value == null) {
      file(key).delete()
      return
    }
    dir.mkdirs()
    file(key).writeText(value)
  }

  fun getValue(key: String): String? = file(key).takeIf { it.exists() }?.readText()
}
