/*
 * Logs the message of an uncaught exception from any coroutine whose context holds this element,
 * under the showVideoImage tag. The context finds it through the key passed in.
 */
package com.ralrofen.user.activity

import com.ralrofen.libs.utils.Flog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 添加协程异常处理器类
 */
class ShowVideoImageExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Flog.e("showVideoImage", "showVideoImage:${exception.message} }")
    }

}
