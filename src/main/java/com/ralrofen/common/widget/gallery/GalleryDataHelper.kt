/*
 * Queries the device's external image MediaStore for non-empty JPEG and PNG images at least 640
 * pixels in each dimension. It either groups them into albums by bucket display name or lists the
 * images of one album, optionally one page at a time. Both public entry points launch a coroutine
 * on the main dispatcher, run the cursor work on the IO dispatcher and hand the finished list to
 * the callback on the main thread. Each selection string is paired with an argument array whose
 * order must follow its placeholders. On Q and later a row is kept only if its content URI can be
 * opened; on older versions its DATA path must exist on disk.
 */
package com.ralrofen.common.widget.gallery

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.MediaStore

import com.ralrofen.common.data.gallery.Album
import com.ralrofen.libs.utils.Flog

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object GalleryDataHelper {

    /**
     * Minimum pixel sizes, passed as the first two selection arguments.
     */
    private const val MIN_IMAGE_HEIGHT = 640
    private const val MIN_IMAGE_WIDTH = 640


    /**
     * Builds one Album per distinct bucket name, using the newest surviving image of that bucket,
     * because rows arrive sorted by DATE_ADDED descending. The empty exception handler absorbs any
     * failure in the query, so onResult is then never called.
     */
    fun getAlbum(context: Context, onResult: (list: List<Album>) -> Unit) {

        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }).launch {
            val list = async(Dispatchers.IO) {
                val projection = arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    BaseColumns._ID, MediaStore.Images.Media.DATA
                )
                // A null cursor yields an empty list instead of an error.
                val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,  getAlbumSelection(), getAlbumSelectionArgs(),
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                ) ?: return@async ArrayList<Album>()
                // Row count is only an upper bound here, since duplicate buckets and missing files
                // are skipped.
                val albums = ArrayList<Album>(cursor.count)
                val seenNames = HashSet<String>()
                while (cursor.moveToNext()) {
                    // If the bucket column is absent the name is null, and the check below skips
                    // the row.
                    val name: String? = run {
                        val index = cursor.getColumnIndex(projection[0])
                        if (index < 0) return@run null
                        cursor.getString(index)
                    }
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]))

                    val path = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val originPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]))
                    // Only the first row seen per bucket is kept. For newest-first rows "Camera"
                    // id 9 and then "Camera" id 5, the album's URI ends in 9.
                    if (name.isNullOrEmpty() || seenNames.contains(name)) {
                        continue
                    }
                    // From Q onward, DATA paths may not be reachable as files, so existence is
                    // checked through the content resolver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!isAndroidQFileExists(context, path)) {
                            continue
                        }
                        albums.add(Album(path, name))
                        // The name is recorded only after the existence check, so if the newest
                        // image is gone an older one in the same bucket represents the album.
                        seenNames.add(name)
                        continue
                    }
                    val file = File(originPath)
                    if (!file.exists()) {
                        continue
                    }
                    albums.add(Album(path, name))
                    seenNames.add(name)
                }
                cursor.close()
                albums
            }
            onResult(list.await())
        }
    }


    /**
     * A page of -1 returns every match. Otherwise page n skips limit*n rows; with the default
     * limit of 100, page 2 covers rows 200 to 299. Unlike getAlbum there is no exception handler
     * here.
     */
    fun getImages(
        context: Context,
        album: String,
        page: Int = -1,
        limit: Int = 100,
        onResult: (List<GalleryModel>) -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = async(Dispatchers.IO) {
                queryImages(context, album, limit, page)
            }
            onResult(result.await())
        }
    }


    /**
     * Placeholder order is height, width, two MIME types; getAlbumSelectionArgs supplies values in
     * that order.
     */
    private fun getAlbumSelection() =  "${MediaStore.MediaColumns.HEIGHT}>=? AND ${MediaStore.MediaColumns.WIDTH}>=?" +
            " AND ${MediaStore.MediaColumns.MIME_TYPE} in(?, ?) AND ${MediaStore.MediaColumns.SIZE}>0"

    private  fun getAlbumSelectionArgs() = arrayOf(MIN_IMAGE_WIDTH.toString(), MIN_IMAGE_HEIGHT.toString(), "image/jpeg", "image/png")

    /**
     * Same filter as the album query plus a bucket-name match, which getPageSelectionArgs fills
     * with its fifth element.
     */
    private fun getPageSelection() =
        "${MediaStore.MediaColumns.HEIGHT}>=? AND ${MediaStore.MediaColumns.WIDTH}>=?" +
                " AND ${MediaStore.MediaColumns.MIME_TYPE} in(?, ?) AND ${MediaStore.MediaColumns.SIZE}>0" +
                " AND ${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}=?"

    private fun getPageSelectionArgs(album: String) =
        arrayOf(MIN_IMAGE_WIDTH.toString(), MIN_IMAGE_HEIGHT.toString(), "image/jpeg", "image/png", album)

    /**
     * On O and later, stores selection, arguments and newest-first sort as ContentResolver query
     * arguments. A limit clause is added only on R and later with page above -1; limit 50 and page
     * 3 give "50 offset 150". Below O the bundle stays empty.
     */
    private fun createQueryArgsBundle(
        selection: String?,
        selectionArgs: Array<String>?,
        limitCount: Int,
        page: Int
    ): Bundle {
        val queryArgs = Bundle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selectionArgs
            )
            queryArgs.putString(
                ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
               if (page > -1) {
                   queryArgs.putString(
                       ContentResolver.QUERY_ARG_SQL_LIMIT,
                       "$limitCount offset ${limitCount * page}"
                   )
               }
           }
        }
        return queryArgs
    }

    /**
     * Treats the image as present only if a read descriptor opens. A null descriptor,
     * FileNotFoundException or IllegalStateException all mean absent. An IOException on close is
     * ignored because the open already succeeded.
     */
    private fun isAndroidQFileExists(context: Context, path: Uri): Boolean {
        try {
            val afd = context.contentResolver.openAssetFileDescriptor(path, "r") ?: return false
            try {
                afd.close()
            } catch (e: IOException) {
            }
        } catch (e: FileNotFoundException) {
            return false
        } catch (e: IllegalStateException) {
            return false
        }
        return true
    }

    /**
     * Returns one GalleryModel per matching, still-present image of the album, newest first, paged
     * as described for getImages.
     */
    private fun queryImages(context: Context, album: String, limit: Int, page: Int): ArrayList<GalleryModel> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA
        )
        // From R the paging travels in the query bundle; older versions append it to the sort
        // order string instead.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bundle =
                createQueryArgsBundle(getPageSelection(), getPageSelectionArgs(album), limit, page)
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle,
                null
            ) ?: return ArrayList()

        } else {
            // Before R, paging is appended to the sort order clause
            val order =
                if (page == -1) "${MediaStore.Images.Media.DATE_ADDED} DESC" else "${MediaStore.Images.Media.DATE_ADDED} DESC limit $limit offset ${limit * page}"
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, getPageSelection(), getPageSelectionArgs(album), order
            ) ?: return ArrayList()
        }
        val images = ArrayList<GalleryModel>(cursor.count)
        while (cursor.moveToNext()) {
            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            val widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
            val heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
            // Missing optional columns fall back to 0 or null, whereas DATA below is required and
            // throws if absent.
            val id = if (idIndex < 0) 0L else cursor.getLong(idIndex)
            val name = if (nameIndex < 0) null else cursor.getString(nameIndex)
            var width = if (widthIndex < 0) 0 else cursor.getInt(widthIndex)
            var height = if (heightIndex < 0) 0 else cursor.getInt(heightIndex)
            // Content URI for the row, formed by appending its numeric id to the external images
            // URI.
            val path = Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id.toString()
            )
            val originPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!isAndroidQFileExists(context, path)) {
                    continue
                }
                // On Q and later path holds the content URI string; before Q it holds the file
                // path. Both truePath and originPath get the DATA value.
                images.add(GalleryModel().apply {
                    this.name = name
                    this.path = path.toString()
                    this.id = id
                    this.width = width
                    this.height = height
                    this.truePath = originPath
                    this.originPath = originPath
                })
                // Verbose log of each file path kept on Q and later.
                Flog.v(originPath)
                continue
            }
            // Before Q, a row whose DATA file no longer exists on disk is dropped.
            if (!File(originPath).exists()) {
                continue
            }
            images.add(GalleryModel().apply {
                this.name = name
                this.path = originPath
                this.id = id
                this.width = width
                this.height = height
                this.truePath = originPath
                this.originPath = originPath
            })

        }
        // Closed only after all rows are read, so the list is complete before return.
        cursor.close()
        return images
    }


}
