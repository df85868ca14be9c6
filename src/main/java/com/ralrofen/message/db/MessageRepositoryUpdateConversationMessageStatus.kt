/*
 * Records a conversation message's server id and new status by choosing one of four
 * ConversationDao updates. The choice depends on whether the message has dimensions and whether a
 * room id is known. The work runs on the IO dispatcher, so callers may use any coroutine context.
 */
package com.ralrofen.message.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Non-zero width and height mark an image message, whose dimensions are stored too. An empty
 * roomId falls back to the ByLocalId update, with no room filter.
 */
suspend fun MessageRepository.updateConversationMessageStatus(
    width: Int,
    height: Int,
    roomId: String,
    messageId: String,
    localId: String,
    messageStatus: Int
) {
    withContext(Dispatchers.IO) {
        // Example: width 480 and height 320 with roomId "r1" goes to
        // updateConversationImageByRoomId; either dimension at 0 drops to the plain updates below.
        if (width != 0 && height != 0) {
            if (roomId.isEmpty()) {
                conversationDao.updateConversationImageByLocalId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    width = width,
                    height = height
                )
            } else {
                conversationDao.updateConversationImageByRoomId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    roomId = roomId,
                    width = width,
                    height = height
                )
            }
        } else {
            // The plain branch passes no dimensions but keeps the same roomId rule as the image
            // branch.
            if (roomId.isEmpty()) {
                conversationDao.updateConversationByLocalId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus
                )
            } else {
                conversationDao.updateConversationByRoomId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    roomId = roomId
                )
            }
        }
    }
}
