package com.ralrofen.common.net.helper

import com.ralrofen.common.net.interceptor.BlockActionInterceptor
import com.ralrofen.common.net.interceptor.RecaptchaInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiHelper {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(BlockActionInterceptor())
            .addInterceptor(RecaptchaInterceptor())
            .build()
    }

    /**
     * Shared client, Gson and RxJava2 adapters; the caller adds the base URL. Calls run on the
     * thread that subscribes.
     */
    @JvmStatic
    fun createRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
}
