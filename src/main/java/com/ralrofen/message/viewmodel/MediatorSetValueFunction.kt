/*
 * Builds a bound reference of arity 1 to MediatorLiveData.setValue. invoke casts the receiver and
 * assigns the list, so a receiver that is not a MediatorLiveData fails with ClassCastException.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ralrofen.message.entity.ChatMessageViewEntity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 对 [MediatorLiveData.setValue] 的函数引用，把收到的列表写入 receiver
 */
internal class MediatorSetValueFunction(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    MediatorLiveData::class.java,
    "setValue",
    "setValue(Ljava/lang/Object;)V",
    0
), Function1<List<ChatMessageViewEntity>, Any?> {

    override fun invoke(messages: List<ChatMessageViewEntity>) {
        (receiver as MediatorLiveData<List<ChatMessageViewEntity?>?>).value = messages
    }
}
