/*
 * Updates each conversation's stored status and private-photo fields on the IO dispatcher, keyed
 * by historyId, or by messageId when historyId is empty. The url goes to privatePhotoUrl and
 * privateAlbumStatus to privatePhotoStatus.
 */
package com.ralrofen.message.db

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun MessageRepository.updateMessageAccessPrivatePhotoStatus(conversations: List<Conversation>) {
    withContext(Dispatchers.IO) {
        conversations.forEach { conversation ->
            conversationDao.updateMessageAccessPrivatePhotoStatus(
                messageStatus = conversation.messageStatus,
                conversationMessageId = if (conversation.historyId?.isEmpty() == true) conversation.messageId else conversation.historyId!!,
                privatePhotoUrl = conversation.url.toString(),
                privatePhotoCount = conversation.privatePhotoCount,
                privatePhotoStatus = conversation.privateAlbumStatus
            )
        }
    }
}
