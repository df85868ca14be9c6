/*
 * Writes images into the shared Pictures collection through MediaStore. Both public functions get
 * an output stream from openAlbumStream and close it when done. A null stream means nothing is
 * written and no error is raised.
 */
package com.ralrofen.libs.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

/**
 * Saves the bitmap as a JPEG named fileName in the album albumName of the shared pictures.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, albumName: String) {
  openAlbumStream(context, fileName, albumName)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
}

/**
 * Copies the file as fileName into the album albumName of the shared pictures.
 */
fun File.copyToAlbum(context: Context, fileName: String, albumName: String) {
  // The file's bytes are copied unchanged, and use closes both streams even when the copy throws.
  openAlbumStream(context, fileName, albumName)?.use { out -> inputStream().use { it.copyTo(out) } }
}

@Suppress("DEPRECATION")
private fun openAlbumStream(context: Context, fileName: String, albumName: String): OutputStream? {
  val values = ContentValues()
  values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
  values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
  // From Android 10 the album folder is given as RELATIVE_PATH. Earlier versions need the folder
  // created on disk and the full file path put in DATA.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$albumName")
  } else {
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
    dir.mkdirs()
    values.put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
  }
  val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
  return context.contentResolver.openOutputStream(uri)
}
