package com.ralrofen.message.db

import com.ralrofen.libs.BaseApplication

/**
 * Access to the signed-in user's stored messages. The DAO is looked up on each use, so it follows
 * the current user's database.
 */
class MessageRepository private constructor() {

    companion object {
        val instance: MessageRepository by lazy { MessageRepository() }
    }

    val conversationDao: ConversationDao
        get() = MessageDatabase.getInstance(BaseApplication.gContext).conversationDao()

    /**
     * Calls back with the message sent under localId; nothing happens when none is stored.
     */
    suspend fun getConversationByLocalIdProcess(localId: String, callback: (Conversation) -> Unit) {
        conversationDao.getConversationByLocalId(localId)?.let(callback)
    }

    /**
     * Same as the six-argument form with no image size.
     */
    suspend fun updateConversationMessageStatus(messageId: String, localId: String, messageStatus: Int, roomId: String) {
        updateConversationMessageStatus(0, 0, roomId, messageId, localId, messageStatus)
    }
}
