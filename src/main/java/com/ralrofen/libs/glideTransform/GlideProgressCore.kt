/*
 * Counts the bytes of Glide's network downloads and reports progress to a listener stored under
 * the model's string form. init routes Glide's GlideUrl loads through an OkHttp client whose
 * network interceptor wraps each response body in ProgressBody. As each chunk is read,
 * ProgressBody looks up the listener by the request url and posts onProgress to the main thread,
 * so model.toString() must equal that url. expectProgressUpdate must run before the load starts.
 * The entry is removed by forgetProgressUpdate or when the owner is destroyed.
 */
package com.ralrofen.libs.glideTransform

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Reports the download progress of Glide's network loads to the listener expected for each url.
 */
object GlideProgressCore {

  private val listeners = ConcurrentHashMap<String, GlideProgressListener<*>>()
  private val mainHandler = Handler(Looper.getMainLooper())
  private var initialized = false

  /**
   * Puts Glide's url loads through a client that counts the bytes read; only the first call acts.
   */
  fun init(context: Context) {
    if (initialized) return
    initialized = true
    val client = OkHttpClient.Builder()
      .addNetworkInterceptor { chain ->
        val response = chain.proceed(chain.request())
        // A response without a body passes through unwrapped and reports no progress.
        val body = response.body ?: return@addNetworkInterceptor response
        response.newBuilder().body(ProgressBody(chain.request().url.toString(), body)).build()
      }
      .build()
    Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
  }

  /**
   * The listener is dropped when lifecycleOwner is destroyed.
   */
  fun expectProgressUpdate(model: Any, listener: GlideProgressListener<*>, lifecycleOwner: LifecycleOwner) {
    val key = model.toString()
    listeners[key] = listener
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) listeners.remove(key)
      }
    })
  }

  fun forgetProgressUpdate(model: Any, state: String) {
    listeners.remove(model.toString())?.forgetProgressUpdate(state)
  }

  private class ProgressBody(private val url: String, private val body: ResponseBody) : ResponseBody() {

    /**
     * Built lazily, so the wrapped source is opened only on the first read; every source() call
     * returns this one buffered source, which keeps current and lastPercent across reads.
     */
    private val source: BufferedSource by lazy {
      object : ForwardingSource(body.source()) {
        var current = 0L
        var lastPercent = 0f

        override fun read(sink: Buffer, byteCount: Long): Long {
          val read = super.read(sink, byteCount)
          // read is -1 at the end of the stream, so only positive counts are added.
          if (read > 0) current += read
          val total = body.contentLength()
          val listener = listeners[url]
          // An unknown length (contentLength -1) or no stored listener for the url sends nothing.
          if (listener != null && total > 0) {
            val percent = current * 100f / total
            // Posts only when percent has grown by at least the listener's granularity since the
            // last post, or has reached 100. With granularity 1 and a 200-byte body, 100 bytes
            // posts 50, and the next post then needs 102 bytes.
            if (percent - lastPercent >= listener.getGranularityPercentages() || percent >= 100f) {
              lastPercent = percent
              val done = current
              mainHandler.post { listener.onProgress(done, total, percent) }
            }
          }
          return read
        }
      }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
  }
}
