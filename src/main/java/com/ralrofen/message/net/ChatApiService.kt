/*
 * Creates the ChatApi client against Host.API_URL once, on the object's first use.
 */
package com.ralrofen.message.net

import com.ralrofen.common.net.Host
import com.ralrofen.common.net.helper.ApiHelper

object ChatApiService {
    val chat_api: ChatApi =
        ApiHelper.createRetrofitBuilder().baseUrl(Host.API_URL).build()
            .create(ChatApi::class.java)
}
