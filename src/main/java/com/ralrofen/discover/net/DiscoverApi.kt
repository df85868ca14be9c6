/*
 * Declares the Retrofit GET endpoints for the discover feature. Each call returns an RxJava
 * Flowable that wraps an HttpResult. All but the first take a caller-built map of query parameters
 * plus an offset.
 */
package com.ralrofen.discover.net

import com.ralrofen.common.data.entity.ListUserEntity
import com.ralrofen.common.net.result.HttpResult
import com.ralrofen.discover.entity.ExtSearchEntity

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DiscoverApi {

    @GET("v1/get/promo/users")
    fun getPromoUsers(
        @Query("gender") gender: Int,
        @Query("countryCode") countryCode: String
    ): Flowable<HttpResult<List<ListUserEntity>>>

    @GET("v1/new/search")
    fun newSearch(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Query("offset") offset: Int = 30
    ): Flowable<HttpResult<List<ListUserEntity>>>

    /**
     * Unlike the other search calls, this one returns a single ExtSearchEntity, not a user list.
     */
    @GET("v1/search/with/extends")
    fun extSearch(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Query("offset") offset: Int = 30
    ): Flowable<HttpResult<ExtSearchEntity>>

    @GET("v1/reverse/list")
    fun reverseMatch(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Query("offset") offset: Int = 30
    ): Flowable<HttpResult<List<ListUserEntity>>>

    //发现列表
    @GET("v1/search")
    fun search(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Query("offset") offset: Int = 30
    ): Flowable<HttpResult<List<ListUserEntity>>>

}
