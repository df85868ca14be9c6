package com.ralrofen.common.net.exception

enum class ErrorCode(val code: Int) {
    // No answer from the server, or an answer that could not be read.
    ERROR_NETWORK(-1),
    // Success, and the server needs no further step (e.g. a file with this hash is already stored).
    SUCCESS_SUSPEND(1),
    ERROR_NEED_VERIFY_RECAPTCHA(1001),
    ERROR_VERIFY_PHOTO_FAIL(1002),
    VIDEO_FAIL_UPLOADED(1003)
}
