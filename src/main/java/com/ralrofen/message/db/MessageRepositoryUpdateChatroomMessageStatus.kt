/*
 * Writes a chat-room message's server id and new status into its stored conversation row, running
 * the DAO call on the IO dispatcher.
 */
package com.ralrofen.message.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageRepository.updateChatroomMessageStatus(
    width: Int,
    height: Int,
    groupId: String,
    messageId: String,
    localId: String,
    messageStatus: Int
) {
    withContext(Dispatchers.IO) {
        // Both dimensions must be non-zero to take the image branch, which also stores width and
        // height; for example 640 by 0 takes the plain status update.
        if (width != 0 && height != 0) {
            // An empty groupId falls back to matching by localId alone, with no group filter.
            if (groupId.isEmpty()) {
                conversationDao.updateConversationImageByLocalId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    width = width,
                    height = height
                )
            } else {
                conversationDao.updateChatRoomConversationImageByGroupId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    groupId = groupId,
                    width = width,
                    height = height
                )
            }
        } else {
            // Applies the same groupId rule as the image branch, but passes no dimensions.
            if (groupId.isEmpty()) {
                conversationDao.updateConversationByLocalId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus
                )
            } else {
                conversationDao.updateChatRoomConversationByGroupId(
                    messageId = messageId,
                    localId = localId,
                    messageStatus = messageStatus,
                    groupId = groupId
                )
            }
        }
    }
}
