/*
 * Copies each conversation's url as text, photoType, width, height and privateAlbumStatus onto its
 * stored row on the IO dispatcher. Rows are matched by a non-empty historyId, or by messageId when
 * historyId is empty, with one update per item.
 */
package com.ralrofen.message.db

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun MessageRepository.updateInviteUploadPhotoPhoto(conversations: List<Conversation>) {
    withContext(Dispatchers.IO) {
        conversations.forEach { conversation ->
            conversationDao.updateInviteUploadPhotoPhoto(
                conversationMessageId = if (conversation.historyId?.isEmpty() == true) conversation.messageId else conversation.historyId!!,
                url = conversation.url.toString(),
                photoType = conversation.photoType,
                width = conversation.width,
                height = conversation.height,
                privateAlbumStatus = conversation.privateAlbumStatus
            )
        }
    }
}
