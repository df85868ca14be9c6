/*
 * Posts a moment: each photo in the cached draft is compressed and uploaded as a multipart file,
 * and its returned attach id is written back onto that photo. Only when every recorded upload
 * succeeded are the ids, tags and text sent in one post request. The outcome reaches the caller
 * through doResult as "yes" or "no".
 */
package com.ralrofen.moment.service

import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ImageCompressorUtils
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.moment.entity.CacheLuxury
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class PostLuxuryService {
    companion object {
        fun postMoment(
            cacheLuxury: CacheLuxury,
            doResult: (String) -> Unit
        ) {
            // With no dispatcher in EmptyCoroutineContext, launch runs on Dispatchers.Default, and
            // the scope is bound to no lifecycle.
            CoroutineScope(EmptyCoroutineContext).launch {
                // 上传图片，并且得到 attach 在继续
                // The uploads run on several worker threads, so the list is synchronized.
                val results = java.util.Collections.synchronizedList(arrayListOf<Boolean>())
                // One async per photo; awaitAll waits for all of them before the results are
                // checked.
                cacheLuxury.photoPath.map { item ->
                    async {
                        // If compression yields null, the photo is skipped and adds no entry to
                        // results.
                        val imageFile =
                            ImageCompressorUtils.getCompressor(filePath = item.path)
                                ?.get(Dispatchers.IO) ?: return@async
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        val imageBody: RequestBody = imageFile
                            .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        builder.addFormDataPart(
                            "file",
                            "IMG_${System.currentTimeMillis()}",
                            imageBody
                        )
                        builder.build().parts.apply {
                            // Each callback adds one flag, and success copies the first returned
                            // attachId onto the photo, so the later join sees it.
                            ApiService.api.uploadFile(this).subscribe(HttpResultSubscriber(onSuccess = {
                                if (it.isNotEmpty()) item.attachId = it.first().attachId
                                results.add(true)
                            }, onError = {
                                results.add(false)
                            }, onComplete = {}))
                        }
                    }
                }.awaitAll()

                // all on an empty list is true, so a draft with no recorded uploads still posts.
                if (results.all { it }) {
                    Flog.e(JsonUtil.toJson(cacheLuxury.photoPath))
                    val attach = cacheLuxury.photoPath.joinToString(",") { it.attachId }
                    var tag: String? = null
                    var content = cacheLuxury.content
                    if (cacheLuxury.momentTags.isNotEmpty()) {
                        // Tags with ids 1, 2 and descr a, b give tag "1,2" and content "a b\nhi"
                        // for content "hi".
                        tag = cacheLuxury.momentTags.joinToString(",") { it.id }
                        content = cacheLuxury.momentTags.joinToString(" ") { it.descr }
                            .plus("\n").plus(cacheLuxury.content)
                    }
                    val imageInfo = JsonUtil.toJson(cacheLuxury.photoPath)
                    ApiService.api.postLuxury(content, attach, tag, imageInfo!!)
                        .compose(RxUtil.ioMain()).subscribe(HttpResultSubscriber(onSuccess = {
                            doResult("yes")
                        }, onError = {
                            doResult("no")
                        }))
                } else {
                    // Failure is reported on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        doResult("no")
                    }
                }
            }
        }
    }
}
