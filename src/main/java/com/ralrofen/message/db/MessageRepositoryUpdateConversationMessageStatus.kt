package com.ralrofen.message.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Non-zero width and height mark an image message, whose dimensions are stored too. An empty
 * roomIds falls back to the ByLocalId update, with no room filter.
 */
suspend fun MessageRepository.updateConversationMessageStatus(
    width: Int,
    height: Int,
    roomIds: String,
    message_id: String,
    local_id: String,
    messageStatus: Int
) {
    withContext(Dispatchers.IO) {
        // If either is 0, e.g. width 0 and height 480, the text branch runs and no dimensions are
        // written.
        if (width != 0 && height != 0) {
            if (roomIds.isEmpty()) {
                conversationDao.updateConversationImageByLocalId(
                    messageId = message_id,
                    localId = local_id,
                    messageStatus = messageStatus,
                    width = width,
                    height = height
                )
            } else {
                conversationDao.updateConversationImageByRoomId(
                    messageId = message_id,
                    localId = local_id,
                    messageStatus = messageStatus,
                    roomId = roomIds,
                    width = width,
                    height = height
                )
            }
        } else {
            if (roomIds.isEmpty()) {
                conversationDao.updateConversationByLocalId(
                    messageId = message_id,
                    localId = local_id,
                    messageStatus = messageStatus
                )
            } else {
                conversationDao.updateConversationByRoomId(
                    messageId = message_id,
                    localId = local_id,
                    messageStatus = messageStatus,
                    roomId = roomIds
                )
            }
        }
    }
}
