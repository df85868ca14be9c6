/*
 * Marks a sent message as failed when, one minute after sending, its stored conversation record
 * still has neither a message id nor a history id, so the user can resend it. Each call to
 * sendMessageSuccessMonitor posts a delayed check to one main-thread handler; the check runs
 * coroutines under one job and reads and updates the record through the repository. The handler
 * and job live in the companion object, so every instance shares them, and onCleared cancels all
 * pending and running checks at once.
 */
package com.ralrofen.message.net

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.ralrofen.libs.utils.Flog
import com.ralrofen.message.db.MessageRepository
import com.ralrofen.message.msgenum.MessageStatusEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Description: 处理在好友可用状态下但是网络infra单元运行状态不好的情况
 * 模拟再去发送消息的时候超过1分钟都没有收到消息的回复或者发现消息后，直接修改消息发送失败，让用户进行点击重发
 */
class WeakNetworkProcessManager {

    companion object {
        val instance: WeakNetworkProcessManager by lazy {
            WeakNetworkProcessManager()
        }

        /**
         * Read once when the companion object is first used.
         */
        val repository = MessageRepository.instance

        /**
         * 协程
         */
        val mJob: CompletableJob = Job()

        /**
         * 发送消息多久会检验一次消息
         */
        val handler: Handler = Handler(Looper.getMainLooper())
    }


    /**
     * 消息发送成功后检查消息状态
     */
    @SuppressLint("LongLogTag")
    fun sendMessageSuccessMonitor(localId: String, typeId: Int) {
        // Other message types schedule no check.
        if (typeId == MessageTypeIdEnum.TEXT.value ||
            typeId == MessageTypeIdEnum.IMAGE.value ||
            typeId == MessageTypeIdEnum.VOICE.value ||
            typeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_CUSTOM.value ||
            typeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value ||
            typeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ANIM.value
        ) {
            // Each call schedules its own check, so two calls for the same localId run two checks.
            val messageRunnable = Runnable {
                CoroutineScope(Dispatchers.Main + mJob).launch {
                    Flog.e("chat:", "sendMessageSuccessMonitor start localId: $localId")
                    // A null historyId counts as set here, because null?.isEmpty() == true is
                    // false and null is not "0". For example, messageId "0" with historyId null
                    // leaves the status unchanged.
                    repository.getConversationByLocalIdProcess(localId) { conversation ->
                        if ((conversation.messageId.isEmpty() || conversation.messageId == "0") &&
                            (conversation.historyId?.isEmpty() == true || conversation.historyId == "0")
                        ) {
                            // The stored record's type is checked again here, not the typeId
                            // argument.
                            if (conversation.messageType == MessageTypeIdEnum.TEXT.value ||
                                conversation.messageType == MessageTypeIdEnum.IMAGE.value ||
                                conversation.messageType == MessageTypeIdEnum.VOICE.value ||
                                conversation.messageType == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_CUSTOM.value ||
                                conversation.messageType == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value ||
                                conversation.messageType == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ANIM.value
                            ) {
                                Flog.e("chat:", "sendMessageSuccessMonitor change messageStatus localId: $localId")
                                // Launched under mJob so that onCleared cancels this update as
                                // well.
                                CoroutineScope(Dispatchers.Main + mJob).launch {
                                    repository.updateConversationMessageStatus(
                                        "",
                                        localId,
                                        MessageStatusEnum.SEND_FAILED.value,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // 1000 * 60 = 60,000 ms, run on the main looper.
            handler.postDelayed(messageRunnable, 1000 * 60)
        }
    }


    /**
     * 释放协程和延时任务
     */
    fun onCleared() {
        // Only the running checks are cancelled: mJob stays active, so later messages are still watched.
        mJob.cancelChildren()
        // The null token removes every pending check on the shared handler, for all messages.
        handler.removeCallbacksAndMessages(null)
    }


}
