package com.ralrofen.common.net.exception

/**
 * A failed request: the server's code and msg, or ErrorCode.ERROR_NETWORK and the cause's message.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
