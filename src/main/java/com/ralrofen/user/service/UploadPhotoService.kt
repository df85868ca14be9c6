/*
 * onStartCommand decodes the intent extras and starts a recursive chain. upload() sends one photo,
 * and only that request's success callback starts the next index, so two requests never overlap.
 * The chain ends in stopSelf, either when the index reaches the list size or at the first error.
 */
package com.ralrofen.user.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralrofen.common.event.UploadPhotoStatusEvent
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.json.JsonUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the photos of "photoList" (JSON list of GalleryModel) one at a time and reports each
 * step with UploadPhotoStatusEvent under "open_from"; a failure stops the rest. With "type" 1 the
 * uploaded photos join the signed-in user's public photos.
 */
class UploadPhotoService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra becomes "[]", so the chain gets an empty list and stops at
        // once.
        val photos = JsonUtil.fromJson(intent?.getStringExtra("photoList") ?: "[]", Array<GalleryModel>::class.java)
        upload(photos.toList(), 0, intent?.getIntExtra("type", 0) ?: 0, intent?.getStringExtra("open_from") ?: "")
        return START_NOT_STICKY
    }

    private fun upload(photos: List<GalleryModel>, index: Int, type: Int, openFrom: String) {
        // Reached after the last success, or at once for an empty list; no event is posted on this
        // path.
        if (index == photos.size) {
            stopSelf()
            return
        }
        // Progress is 1-based: with three photos the events read 1/3, 2/3 and 3/3, each posted
        // before its request starts.
        EventBusHelper.post(UploadPhotoStatusEvent(openFrom, index + 1, photos.size))
        val file = File(photos[index].path ?: "")
        ApiService.api.uploadFile(listOf(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))))
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onSuccess = {
                UserManager.instance.user?.takeIf { type == 1 }?.let { user -> user.photos = user.photos + it }
                upload(photos, index + 1, type, openFrom)
            }, onError = {
                EventBusHelper.post(UploadPhotoStatusEvent(openFrom, index + 1, photos.size, isFailed = true, needShowErrorPopup = true))
                stopSelf()
            }))
    }
}
