/*
 * Configures Glide when it builds its singleton. Glide calls applyOptions first to size the disk
 * cache, memory cache, bitmap pool and array pool, then registerComponents to send every GlideUrl
 * load through the OkHttp client held here. The memory cache and the bitmap pool each get the same
 * memorySize budget, so together they can hold about a quarter of the heap limit. Manifest parsing
 * is switched off, so GlideModule entries declared in the manifest are not read.
 */
package com.ralrofen.common.extend

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.utils.Flog
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class MasonAppGlideModule : AppGlideModule() {
    private val diskSize = 100 * 1024 * 1024
    /**
     * One eighth of the runtime heap limit in bytes; for example, a 256 MiB limit gives 32 MiB.
     */
    private val memorySize = (Runtime.getRuntime().maxMemory()).toInt() / 8
    /**
     * Every Glide URL request uses this client once registerComponents installs it.
     * retryOnConnectionFailure lets OkHttp retry after a connection-level failure.
     */
    val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) //设置连接超时时间
            .readTimeout(120, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(120, TimeUnit.SECONDS) //设置写入超时时间
            .retryOnConnectionFailure(true) //设置失败后是否重连
            .build()


    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Flog.e("MasonAppGlideModule maxMemory:${Runtime.getRuntime().maxMemory() / 1024 / 1024}M" +
            "\n" +
            "total:${Runtime.getRuntime().totalMemory() / 1024 / 1024}M" +
            "\n" +
            " free:${Runtime.getRuntime().freeMemory() / 1024 / 1024}M")
        val calculator: MemorySizeCalculator =
                MemorySizeCalculator.Builder(BaseApplication.gContext).build()
        val defaultArrayPoolSize: Int = calculator.arrayPoolSizeInBytes
        // ExternalPreferredCacheDiskCacheFactory puts the 100 MiB cache in a "cache" folder under
        // the external cache directory when one exists, and under the internal one otherwise.
        builder.setDiskCache(
                ExternalPreferredCacheDiskCacheFactory(context, "cache", diskSize.toLong())
        )
        //设置解码格式
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
        // 设置自定义内存缓存的大小和Bitmap对象池的大小
        builder.setMemoryCache(LruResourceCache(memorySize.toLong()))
        builder.setBitmapPool(LruBitmapPool(memorySize.toLong()))
        // LruArrayPool的大小取默认计算值的一半
        builder.setArrayPool(LruArrayPool(defaultArrayPoolSize / 2))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(client)
        )
    }

    //不使用 manifest配置模块

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
