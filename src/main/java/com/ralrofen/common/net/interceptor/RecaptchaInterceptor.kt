/*
 * Detects API responses that ask for reCAPTCHA verification and, once it is passed, sends the
 * original request again once. intercept reads the body as JSON and returns the response unchanged
 * unless code equals ERROR_NEED_VERIFY_RECAPTCHA and data holds a siteKey. It then locks on
 * BaseApplication.gContext and blocks the calling thread with runBlocking. From there it either
 * retries at once, or shows RecaptchaDialog on the main thread, runs the SafetyNet challenge and
 * posts the token. A token the server accepts is cached under recaptchaCache with the value 60,
 * which lets later challenges skip the dialog.
 */
package com.ralrofen.common.net.interceptor

import com.google.android.gms.safetynet.SafetyNet
import com.google.gson.JsonObject
import com.ralrofen.common.dialog.RecaptchaDialog
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.Host
import com.ralrofen.common.net.exception.ApiException
import com.ralrofen.common.net.exception.ErrorCode
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.libs.utils.json.JsonUtil
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import okhttp3.Interceptor
import okhttp3.Response

class RecaptchaInterceptor : Interceptor {
    companion object {
        const val TAG = "RecaptchaInterceptor"
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (!request.url.toString().startsWith(Host.API_URL)) {
            return chain.proceed(builder.build())
        }

        var startNewRequestForRecaptcha = false
        val response = chain.proceed(builder.build())
        val responseBody = response.body ?: return response
        val source = responseBody.source()
        // Buffers the whole body. Reading a clone of the buffer leaves the original bytes for
        // whoever reads the response later.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer
        // UTF-8 is used unless the Content-Type names another charset.
        var charset: Charset? = StandardCharsets.UTF_8
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8)
        }
        if (charset == null) {
            return response
        }
        val responseBodyString = buffer.clone().readString(charset)

        val jsonObject : JsonObject? = JsonUtil.fromJson(responseBodyString, JsonObject::class.java)

        // A body that is not JSON, or that lacks code or data, passes through untouched.
        if (jsonObject == null || !jsonObject.has("code") || !jsonObject.has("data")) {
            return response
        }

        if (jsonObject.get("code").asInt != ErrorCode.ERROR_NEED_VERIFY_RECAPTCHA.code ) {
            return response
        }

        if (!jsonObject.get("data").asJsonObject.has("siteKey")) {
            return response
        }

        // Holding this lock makes concurrent calls that hit the challenge wait here one at a time.
        return synchronized(BaseApplication.gContext) {
            // With no foreground activity there is nowhere to show the dialog, so the challenge
            // response goes back to the caller.
            if (ActivityStackManager.instance.currentActivity() == null) {
                return response
            }
            val siteKey : String = jsonObject.get("data").asJsonObject.get("siteKey").asString
            runBlocking {

                val cachedToken : String? = CacheManager.instance.get("recaptchaCache") as String?
                // A cached token or the sign-in call retries right away without a new challenge
                if (!cachedToken.isNullOrEmpty() || request.url.toString().endsWith("v1/signin")) {
                    startNewRequestForRecaptcha = true
                } else {
                    // Suspends until the dialog callback resumes with true. If launching the
                    // dialog throws, the handler resumes with false and no challenge runs.
                    val isContinue = suspendCancellableCoroutine<Boolean> { continuation ->
                        val handler = CoroutineExceptionHandler { _, exception ->
                            continuation.resumeWith(Result.success(false))
                        }

                        CoroutineScope(Dispatchers.Main + handler).launch {
                            RecaptchaDialog(ActivityStackManager.instance.currentActivity()!!) {
                                continuation.resumeWith(Result.success(true))
                            }.show()
                        }
                    }

                    // The activity is checked again because it may have changed while the dialog
                    // was open.
                    if (isContinue && ActivityStackManager.instance.currentActivity() != null) {
                        // A visible loading indicator is dismissed before the reCAPTCHA screen
                        // opens.
                        if (ActivityStackManager.instance.currentActivity()!!.isLoadingShowing()) {
                            ActivityStackManager.instance.currentActivity()!!.dismissLoading()
                        }
                        val task = SafetyNet.getClient(ActivityStackManager.instance.currentActivity()!!)
                            .verifyWithRecaptcha(siteKey)
                        val result = task.await()
                        // An empty token skips the post, so the flag stays false and the first
                        // response is returned.
                        if (!result.tokenResult.isNullOrEmpty()) {
                            // onSuccess sets the retry flag and caches the token; onFailed clears
                            // the flag.
                            ApiService.api
                                .postRecaptcha(result.tokenResult!!)
                                .subscribe(HttpResultSubscriber(onSuccess = {
                                    startNewRequestForRecaptcha = true
                                    CacheManager.instance.put("recaptchaCache", result.tokenResult!!, 60)
                                }, onFailed = { err: ApiException->
                                    startNewRequestForRecaptcha = false
                                }))
                        }
                    }
                }
                // The retry sends the original request unchanged, after closing the first response.
                // When no retry is due, the first response is returned.
                if (startNewRequestForRecaptcha) {
                    response.close()
                    val newRequest = request.newBuilder().build()
                    return@runBlocking chain.proceed(newRequest)
                }
                return@runBlocking response
            }
        }
    }
}
