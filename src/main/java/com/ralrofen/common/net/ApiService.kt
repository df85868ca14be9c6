package com.ralrofen.common.net

import com.ralrofen.common.net.helper.ApiHelper

object ApiService {
    /**
     * Built on first use against Host.API_URL; also reachable as getApi().
     */
    @JvmField
    val api: CommonApi = ApiHelper.createRetrofitBuilder().baseUrl(Host.API_URL).build()
        .create(CommonApi::class.java)

    fun getApi(): CommonApi = api
}
