/*
 * Writes each conversation's messageStatus to its stored row, one DAO call per item on the IO
 * dispatcher. Rows are keyed by a non-empty historyId, or by messageId when historyId is empty.
 */
package com.ralrofen.message.db

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun MessageRepository.updateConversationReadStatus(conversations: List<Conversation>) {
    withContext(Dispatchers.IO) {
        conversations.forEach { conversation ->
            conversationDao.updateMessageReadStatus(
                messageStatus = conversation.messageStatus,
                conversationMessageId = if (conversation.historyId?.isEmpty() == true) conversation.messageId else conversation.historyId!!
            )
        }
    }
}
