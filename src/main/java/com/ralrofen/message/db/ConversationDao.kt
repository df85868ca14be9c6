/*
 * Declares the Room queries that follow a message from sending to later changes. insert stores the
 * row and returns its row id. The update forms keyed on local_id write the server's message_id and
 * status, and image size for photos, once the send is confirmed. The updates that take
 * conversationMessageId find the row afterwards by its server ids. Every call suspends, and Room
 * runs it away from the calling coroutine's thread.
 */
package com.ralrofen.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralrofen.message.entity.ChatMessageViewEntity

/**
 * Messages are found by local_id while they wait for the server, then by historyId (or message_id
 * when historyId is empty). The ...ByGroupId and ...ByRoomId forms also match the chat room or the
 * conversation.
 */
@Dao
interface ConversationDao {

    /**
     * With REPLACE, a row with the same conversation_primary_key is deleted and inserted again.
     * The returned Long is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversation: Conversation): Long

    /**
     * LIMIT 1 returns one row even when several share local_id. The result is null when none
     * match.
     */
    @Query("SELECT * FROM conversation_tab WHERE local_id = :localId LIMIT 1")
    suspend fun getConversationByLocalId(localId: String): Conversation?

    /**
     * The 1:1 messages between userId and chatUserId, oldest first.
     */
    @Query("SELECT IFNULL(historyId, '') AS historyId, IFNULL(fromUid, '') AS fromUid, messageType, IFNULL(message, '') AS message, IFNULL(url, '') AS url, IFNULL(duration, '') AS duration, created, containKeywords, reactionInfo, xInfo FROM conversation_tab WHERE (fromUid = :userId AND to_uid = :chatUserId) OR (fromUid = :chatUserId AND to_uid = :userId) ORDER BY created")
    suspend fun getChatMessages(userId: String, chatUserId: String): List<ChatMessageViewEntity>

    /**
     * Updates every row with this local_id. No match is not an error; nothing changes.
     */
    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus WHERE local_id = :localId")
    suspend fun updateConversationByLocalId(messageId: String, localId: String, messageStatus: Int)

    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus, width = :width, height = :height WHERE local_id = :localId")
    suspend fun updateConversationImageByLocalId(messageId: String, localId: String, messageStatus: Int, width: Int, height: Int)

    /**
     * The extra groupId condition limits the change to that chat room. A row with the same
     * local_id in another group is left alone.
     */
    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus WHERE local_id = :localId AND groupId = :groupId")
    suspend fun updateChatRoomConversationByGroupId(messageId: String, localId: String, messageStatus: Int, groupId: String)

    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus, width = :width, height = :height WHERE local_id = :localId AND groupId = :groupId")
    suspend fun updateChatRoomConversationImageByGroupId(messageId: String, localId: String, messageStatus: Int, groupId: String, width: Int, height: Int)

    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus WHERE local_id = :localId AND roomId = :roomId")
    suspend fun updateConversationByRoomId(messageId: String, localId: String, messageStatus: Int, roomId: String)

    @Query("UPDATE conversation_tab SET message_id = :messageId, messageStatus = :messageStatus, width = :width, height = :height WHERE local_id = :localId AND roomId = :roomId")
    suspend fun updateConversationImageByRoomId(messageId: String, localId: String, messageStatus: Int, roomId: String, width: Int, height: Int)

    /**
     * One id matches either key. For example, "m7" updates a row whose historyId is "m7", or a row
     * with historyId '' and message_id "m7". A row whose historyId is NULL fails both branches,
     * because NULL = '' is not true in SQL.
     */
    @Query("UPDATE conversation_tab SET messageStatus = :messageStatus WHERE historyId = :conversationMessageId OR (historyId = '' AND message_id = :conversationMessageId)")
    suspend fun updateMessageReadStatus(messageStatus: Int, conversationMessageId: String)

    @Query("UPDATE conversation_tab SET url = :url, photo_type = :photoType, width = :width, height = :height, private_album_status = :privateAlbumStatus WHERE historyId = :conversationMessageId OR (historyId = '' AND message_id = :conversationMessageId)")
    suspend fun updateInviteUploadPhotoPhoto(conversationMessageId: String, url: String, photoType: Int, width: Int, height: Int, privateAlbumStatus: Int)

    @Query("UPDATE conversation_tab SET messageStatus = :messageStatus, url = :privatePhotoUrl, private_photo_count = :privatePhotoCount, private_album_status = :privatePhotoStatus WHERE historyId = :conversationMessageId OR (historyId = '' AND message_id = :conversationMessageId)")
    suspend fun updateMessageAccessPrivatePhotoStatus(messageStatus: Int, conversationMessageId: String, privatePhotoUrl: String, privatePhotoCount: Int, privatePhotoStatus: Int)
}
