/*
 * Uploads a video and/or a cover bitmap and reports one combined UploadEntity through a
 * FileUploadCallback. The caller sets the callback and inputs with setUploadCallback, setVideo and
 * setCover, then calls upload(). With a video, getAwsSign asks the API for signing data,
 * uploadVideoToAws PUTs the file to the returned URL, and then uploadCover runs if a cover was
 * set. Without a video, only uploadCover runs. All steps write into the single uploadEntity field,
 * and each failure goes to onFailed.
 */
package com.ralrofen.common.util

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.libs.utils.Flog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class UploadVideoHelper(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Holds the IDs and URLs collected across the upload steps. The cover fields stay empty when
     * no cover was set.
     */
    data class UploadEntity(
        var videoAttachId: String = "",
        var videoUrl: String = "",
        var videoPath: String = "",
        var coverAttachId: String = "",
        var coverUrl: String = ""
    )

    /**
     * onStart is called first on every upload() call, including one that then fails the input
     * check. After that, onSuccess fires once the last step finishes, or onFailed fires on the
     * first error.
     */
    interface FileUploadCallback {
        fun onStart()
        fun onSuccess(entity: UploadEntity)
        fun onFailed(e: Exception)
    }

    private var uploadCallback: FileUploadCallback? = null

    private var mVideoPath = ""         // 视频路径
    private var mCover: Bitmap? = null // 视频封面(Bitmap)
    private var videoWidth = 0 // 视频宽
    private var videoHeight = 0 // 视频高
    private var videoDuration = 0L // 视频时长

    /**
     * This entity is never reset, so a second upload() on the same helper keeps any field that the
     * new run does not overwrite.
     */
    private var uploadEntity: UploadEntity = UploadEntity()

    fun setUploadCallback(uploadCallback: FileUploadCallback) {
        this.uploadCallback = uploadCallback
    }

    /**
     * Only stores the values; nothing is sent until upload() is called. Returning this lets calls
     * be chained.
     */
    fun setVideo(
        path: String,
        duration: Long,
        videoWidth: Int,
        videoHeight: Int
    ): UploadVideoHelper {
        this.mVideoPath = path
        this.videoDuration = duration
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        return this
    }

    fun setCover(cover: Bitmap): UploadVideoHelper {
        this.mCover = cover
        return this
    }

    fun upload() {
        uploadCallback?.onStart()

        // This fails only when both inputs are missing. A cover alone is uploaded without a video
        // signature.
        if (mVideoPath.isEmpty() && mCover == null) {
            uploadCallback?.onFailed(IllegalArgumentException("没有需要上传的文件!"))
            return
        }
        // An empty path means a cover-only upload. Otherwise the video is handled first and the
        // cover follows it.
        if (mVideoPath.isEmpty()) uploadCover() else getAwsSign()
    }

    private fun getAwsSign() {
        val videoFile = File(mVideoPath)
        ApiService.api
            .getAwsSign(
                videoDuration.toInt(),
                "video",
                videoFile.name,
                mVideoPath.substringAfterLast('.', ""),
                videoWidth,
                videoHeight,
                videoFile.length(),
                videoFile.hashCode().toString()
            )
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(lifecycleOwner, onSuccess = {
                // upload video to aws
                uploadVideoToAws(it.s3url, it.attachId, it.url)
            }, onFailed = {
                uploadCallback?.onFailed(it)
                ToastUtils.textToast(it.message)
            }, onSuccessSuspend = {
                uploadEntity.videoAttachId = it.attachId.toString()
                uploadEntity.videoUrl = it.url
                uploadEntity.videoPath = mVideoPath

                if (mCover != null) {
                    uploadCover()
                } else {
                    uploadCallback?.onSuccess(uploadEntity)
                }
            }))
    }

    private fun uploadVideoToAws(s3Url: String, attachId: Int, url: String) {
        val videoFile = File(mVideoPath)
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart(
            "file",
            videoFile.name,
            videoFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        )

        // The raw file bytes are sent as the PUT body, with no multipart wrapper.
        val request: Request = Request.Builder()
            .url(s3Url)
            .put(
                videoFile
                    .asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .build()

        // A new OkHttpClient is built for each call. OkHttp runs these callbacks on a background
        // thread, which is why each one switches to Main before touching the callback or the
        // entity.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // lifecycleScope is cancelled when the owner is destroyed, so after that neither
                // onFailed nor onSuccess is delivered.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Flog.e("Fail:${e.message}")
                    uploadCallback?.onFailed(e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Only the status is read, so the body is closed at once to free the connection.
                response.close()
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // Only a 2xx status counts as success. Any other status, such as 403, is
                    // reported as a failure.
                    if (response.isSuccessful) {
                        uploadEntity.videoAttachId = attachId.toString()
                        uploadEntity.videoUrl = url
                        uploadEntity.videoPath = mVideoPath

                        if (mCover != null) {
                            uploadCover()
                        } else {
                            uploadCallback?.onSuccess(uploadEntity)
                        }
                    } else {
                        uploadCallback?.onFailed(IllegalArgumentException("upload Fail"))
                    }
                }
            }
        })
    }

    /**
     * 上传视频封面
     */
    private fun uploadCover() {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The file name below is the prefix plus the current milliseconds, for example
        // "IMG_1700000000000", with no extension.
        val imgByte = ConvertUtils.bitmap2Bytes(mCover)
        builder.addFormDataPart(
            "file",
            "IMG_${System.currentTimeMillis()}",
            imgByte.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        )

        val partList = builder.build().parts
        ApiService.api
            .uploadFile(partList)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(lifecycleOwner, onSuccess = {
                uploadEntity.coverAttachId = it.first().attachId
                uploadEntity.coverUrl = it.first().url
                uploadCallback?.onSuccess(uploadEntity)
            }, onFailed = {
                uploadCallback?.onFailed(it)
            }))
    }
}
