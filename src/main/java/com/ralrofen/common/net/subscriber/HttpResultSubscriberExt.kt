package com.ralrofen.common.net.subscriber

import com.google.gson.JsonObject
import com.ralrofen.common.net.exception.ApiException
import com.ralrofen.common.net.result.HttpResult
import io.reactivex.FlowableSubscriber

/**
 * Hands onNext the string field named key (also called identifier) of the answer's data object.
 */
class HttpResultSubscriberExt(
    onNext: (String) -> Unit,
    onError: ((ApiException) -> Unit)? = null,
    key: String = "",
    identifier: String = key
) : FlowableSubscriber<HttpResult<JsonObject>> by HttpResultSubscriber<JsonObject>(
    onSuccess = { onNext(it.get(identifier).asString) },
    onError = onError
)
