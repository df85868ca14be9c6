package com.ralrofen.common.net.result

/**
 * Envelope of every API answer: {"code": 0, "msg": "", "data": ...}. code 0 means success.
 */
data class HttpResult<T>(
    var code: Int = 0,
    var msg: String = "",
    var data: T? = null
)
