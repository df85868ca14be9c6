/*
 * Runs the publishing of a cached moment in the background and keeps a per-user list of pending
 * moments in shared preferences. A started intent carries a CacheMoment, which is marked as
 * sending and saved. If it has photos, they are compressed in a coroutine and uploaded as one
 * multipart request, and the returned attachments are then posted with the text. If it has no
 * photos, the text is posted directly. Each state or progress change is broadcast as an
 * UploadMomentEvent; updateCache stores the entry again at the start and at the end, and removes
 * it once state reaches 2.
 */
package com.ralrofen.moment.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder

import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.request.RequestProgressBody
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ImageCompressorUtils
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.utils.AppUtil
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.moment.entity.CacheMoment
import com.ralrofen.moment.entity.CacheMomentList
import com.ralrofen.moment.event.UploadMomentEvent

import java.io.File

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import com.ralrofen.common.net.helper.DebugInit

class PostMomentService : Service() {

    companion object {
        /**
         * Intent extra key under which onStartCommand expects a Serializable CacheMoment.
         */
        const val MOMENT_CACHE = "moment_cache"
        /**
         * Built on each use, so the key holds the id of the user signed in at that moment.
         */
        private val KEY_MOMENT_CACHE get() = "KEY_MOMENT_CACHE_" + UserManager.getInstance().getUser()?.userId

        /**
         * Returns only entries whose isEnable() is true. An empty stored string, a null parse or
         * an empty stored list all give an empty CacheMomentList.
         */
        fun getCacheMomentList(): CacheMomentList {
            val cMomentList = CacheMomentList()
            var json = SharedPreferenceUtil.get(KEY_MOMENT_CACHE, "")
            if (json.isNotEmpty()){
                val list = JsonUtil.fromJson(json, CacheMomentList::class.java)
                if (list!=null && list.getList().isNotEmpty()) {
                    cMomentList.setList(list.getList().filter {
                        it.isEnable()
                    }.toMutableList())
                }
            }
            return cMomentList
        }

        /**
         * Rewrites the stored list even when nothing was removed. Removal uses CacheMoment
         * equality, so the argument must equal the stored entry, not merely resemble it.
         */
        fun deleteCacheMoment(cacheMoment: CacheMoment) {
            val json = SharedPreferenceUtil.get(KEY_MOMENT_CACHE, "")
            val list = (if (json.isNotEmpty()) {
                JsonUtil.fromJson(json, CacheMomentList::class.java)
            } else null) ?: CacheMomentList()
            list.getList().remove(cacheMoment)
            SharedPreferenceUtil.put(KEY_MOMENT_CACHE, JsonUtil.toJson(list))
        }
    }

    /**
     * Returns null, so the service cannot be bound and only works through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Returns START_NOT_STICKY when the extra is missing, is not a CacheMoment or is disabled.
     * Otherwise work is handed off asynchronously and the base class's return value is used.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val cacheMoment = intent?.getSerializableExtra(MOMENT_CACHE) ?: return START_NOT_STICKY
        if (cacheMoment is CacheMoment && cacheMoment.isEnable()){
            prePost(cacheMoment)
        }else{
            return START_NOT_STICKY
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Sets progress to 10 and persists the entry before any network work, so a listener sees the
     * entry as sending straight away.
     */
    private fun prePost(cacheMoment: CacheMoment){
        cacheMoment.state = 1
        cacheMoment.progress = 10
        updateCache(cacheMoment)
        EventBusHelper.post(UploadMomentEvent(cacheMoment))
        val content = cacheMoment.content
        val photoList = cacheMoment.photoPath
        if (photoList.isNullOrEmpty()) {
            postMoment(cacheMoment, content)
        } else {
            compressPic(cacheMoment, content, photoList)
        }
    }

    /**
     * Failure from either the compression step or the upload sets state 3 and progress 0, then
     * persists and broadcasts. A successful upload passes the server's PhotoEntity list on to
     * postMoment.
     */
    private fun compressPic(cacheMoment: CacheMoment, content: String, photoList: List<String>) {
        CoroutineScope(EmptyCoroutineContext).launch {
            val compressedFiles = mutableListOf<File>()
            photoList.forEach {
                // Each job is awaited before the next photo starts, so compression runs one photo
                // at a time. Photos whose compression returned null are dropped silently.
                val compressJob = async { compressTask(it) }
                if (compressJob.await() != null) {
                    compressedFiles.add(compressJob.await()!!)
                }
            }
            // With no image left there is nothing to upload, so the entry is marked failed.
            if (compressedFiles.isEmpty()) {
                cacheMoment.state = 3
                cacheMoment.progress = 0
                updateCache(cacheMoment)
                EventBusHelper.post(UploadMomentEvent(cacheMoment))
                return@launch
            }
            val requestBody: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                compressedFiles.forEach {
                    val fileBody = it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    // Every part uses the form name "file", and its file name comes from the
                    // current time.
                    addFormDataPart("file", "IMG_" + System.currentTimeMillis(), fileBody)
                }
            }.build()

            // 自定义请求参数body
            val requestBodyProgress = RequestProgressBody(requestBody) { uploadedBytes, totalBytes ->
                cacheMoment.progress = (80 * uploadedBytes / totalBytes).toInt() + 10
                // Progress maps the upload onto 10 to 90. For example, with 500 of 1000 bytes
                // sent, 80*500/1000 = 40, plus 10 gives 50. This leaves 91 and above for the
                // posting step.
                EventBusHelper.post(UploadMomentEvent(cacheMoment))
            }

            if (AppUtil.isDebug()){
                // In debug builds, HTTP logging is switched off for the upload and switched back
                // on in onComplete below.
                DebugInit.enableHttpLog(false)
            }
            ApiService.getApi().uploadFileTest(requestBodyProgress)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(onSuccess = {
                    if (AppUtil.isDebug()){
                        // Debug builds wait one second before posting.
                        Handler().postDelayed({
                            postMoment(cacheMoment, content, it)
                        }, 1000)
                    }else {
                        postMoment(cacheMoment, content, it)
                    }
                }, onError = {
                    cacheMoment.state = 3
                    cacheMoment.progress = 0
                    updateCache(cacheMoment)
                    EventBusHelper.post(UploadMomentEvent(cacheMoment))
                }, onComplete = {
                    if (AppUtil.isDebug()){
                        DebugInit.enableHttpLog(true)
                    }
                }))
        }
    }

    /**
     * The compressed copy of the photo at path, or null when it cannot be compressed.
     */
    private suspend fun compressTask(path: String): File? =
        runCatching { ImageCompressorUtils.getCompressor(this, path)?.get(Dispatchers.IO) }.getOrNull()

    /**
     * The photo list is null when there were no photos, which yields an empty attachmentId.
     * Progress 91 is broadcast but not persisted; only the success or failure result is written by
     * updateCache.
     */
    private fun postMoment(cacheMoment: CacheMoment, content: String, photoList: List<PhotoEntity>? = null) {
        // Uses the default ", " separator. For example, attachments "a1" and "b2" give "a1, b2".
        val attachmentId = photoList.orEmpty().joinToString { it.attachId }
        cacheMoment.state = 1
        cacheMoment.progress = 91
        EventBusHelper.post(UploadMomentEvent(cacheMoment))
        // Tag ids 3 and 7 give "3,7". With no tags, null is sent.
        val topicId = if(cacheMoment.momentTags.isNotEmpty()) cacheMoment.momentTags.joinToString(",") { it.id } else null
        // A moment is sent as a poll only when it has both a non-zero duration and at least one
        // option. Otherwise the plain post is used.
        if (cacheMoment.pollDuration == 0L || cacheMoment.pollOptions.isEmpty()) {
            ApiService.getApi().postTimeline(content, attachmentId, topicId)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(onSuccess = {
                    cacheMoment.state = 2
                    cacheMoment.progress = 100
                    updateCache(cacheMoment)
                    EventBusHelper.post(UploadMomentEvent(cacheMoment))
                    AnalysisHelper.logEvent("Moments_Post_Click")
                }, onError = {
                    cacheMoment.state = 3
                    cacheMoment.progress = 0
                    updateCache(cacheMoment)
                    EventBusHelper.post(UploadMomentEvent(cacheMoment))
                }))
        } else {
            val map = mutableMapOf<String, String?>()
            map["content"] = content
            map["type"] = "31"
            map["extraInfo[pollDuration]"] = cacheMoment.pollDuration.toString()
            // Options ["Yes", "No"] become the keys extraInfo[pollOptions][0] and
            // extraInfo[pollOptions][1], in list order.
            cacheMoment.pollOptions.forEachIndexed { index, option ->
                map["extraInfo[pollOptions][$index]"] = option
            }
            ApiService.getApi().postTimeline(map)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(onSuccess = {
                    cacheMoment.state = 2
                    cacheMoment.progress = 100
                    updateCache(cacheMoment)
                    EventBusHelper.post(UploadMomentEvent(cacheMoment))
                    AnalysisHelper.logEvent("Moments_Post_Click")
                }, onError = {
                    cacheMoment.state = 3
                    cacheMoment.progress = 0
                    updateCache(cacheMoment)
                    EventBusHelper.post(UploadMomentEvent(cacheMoment))
                }))
        }

    }

    /**
     * Reads the stored list, changes it and writes it back. A missing or unparsable value starts a
     * new empty list. Lookup uses CacheMoment equality.
     */
    private fun updateCache(cacheMoment: CacheMoment) {
        val json = SharedPreferenceUtil.get(KEY_MOMENT_CACHE, "")
        val list = (if (json.isNotEmpty()) {
            JsonUtil.fromJson(json, CacheMomentList::class.java)
        } else null) ?: CacheMomentList()
        // State 2 removes the entry from the list. Any other state replaces the equal entry in
        // place, keeping its position, or appends the entry when no equal one exists.
        if (cacheMoment.state == 2) {
            list.getList().remove(cacheMoment)
        } else {
            val index = list.getList().indexOf(cacheMoment)
            if (index > -1) {
                list.getList()[index] = cacheMoment
            } else {
                list.getList().add(cacheMoment)
            }
        }
        SharedPreferenceUtil.put(KEY_MOMENT_CACHE, JsonUtil.toJson(list))
    }
}
