/*
 * Holds one DiscoverApi, built from the shared Retrofit builder against Host.API_URL.
 */
package com.ralrofen.discover.net

import com.ralrofen.common.net.Host
import com.ralrofen.common.net.helper.ApiHelper

object DiscoverApiService {
    val api: DiscoverApi =
        ApiHelper.createRetrofitBuilder().baseUrl(Host.API_URL).build()
            .create(DiscoverApi::class.java)
}
