/*
 * Room DAO for the MessageUsers table. It adds a bulk replace, lookups, single-column updates
 * keyed mostly by userId, and two LiveData lists ordered newest date_msg first to the inserts from
 * BaseDao.
 */
package com.ralrofen.message.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface MessageUsersDao : BaseDao<MessageUsers> {

    @Query("DELETE FROM MessageUsers")
    suspend fun deleteAll()

    @Transaction
    suspend fun pullToRefresh(users: List<MessageUsers>){
        deleteAll()
        insertList(users)
    }

    @Transaction
    @Query("SELECT * FROM MessageUsers WHERE userId in (:userIds)")
    fun getUsersByIds(userIds: Array<String>): List<MessageUsers>

    @Transaction
    @Query("SELECT * FROM MessageUsers WHERE userId = :userId")
    suspend fun getDraftByUserId(userId: String): MessageUsers

    @Transaction
    @Query(
        "UPDATE MessageUsers SET " +
                "messageStatus = :status " +
                "where userId = :userId"
    )
    suspend fun updateUserStatus(userId: String, status: Int)

    @Transaction
    @Query(
        "UPDATE MessageUsers SET " +
                "chatTheme = :backgroundUrl, " +
                "chatBackgroundAttachId = :backgroundAttachId " +
                "where userId = :userId"
    )
    suspend fun updateChatThemeData(userId: String, backgroundUrl: String = "", backgroundAttachId: String = "")

    @Transaction
    @Query("UPDATE MessageUsers SET canWink = :canWink where roomId = :roomId")
    suspend fun updateConversationCanWinkByRoomId(roomId: String, canWink: Int = 0)

    @Transaction
    @Query("UPDATE MessageUsers SET likeStatus = :reactionType where roomId = :roomId")
    suspend fun updateConversationReactionByRoomId(roomId: String, reactionType: Int = 0)

    @Transaction
    @Query("UPDATE MessageUsers SET unReadMessageCount = '0' where userId = :userId")
    suspend fun cleanUpUnReadCount(userId: String)

    @Transaction
    @Query("UPDATE MessageUsers SET team_channel_is_open = :isOpen where messageType = :messageType")
    suspend fun updateTeamChannelIsOpen(messageType: String, isOpen: String)

    @Transaction
    @Query("UPDATE MessageUsers SET msgDraft = :draftCreated, draftStatus = :draftCreated, lastTimeSTR = :lastMessageCreated, msgStr = :draftStr where userId = :userId")
    suspend fun updateDraft(userId: String, draftCreated: Long, lastMessageCreated: Long, draftStr: String)

    @Transaction
    @Query("UPDATE MessageUsers SET canAccessMyPrivate = :canAccessMyPrivate where userId = :userId")
    suspend fun upDateLastCanAccessMyPrivate(userId: String, canAccessMyPrivate: Int)

    @Transaction
    @Query("UPDATE MessageUsers SET sentMessageStatus = :sentMessageStatus where userId = :userId")
    suspend fun updateSentMessageStatus(userId: String, sentMessageStatus: Int = 0)

    @Transaction
    @Query("UPDATE MessageUsers SET msg_topping_time = :msgTopTime where userId = :userId")
    suspend fun updateTopTime(userId: String, msgTopTime: Long)

    @Transaction
    @Query("UPDATE MessageUsers SET listMatchStatus = :matchedExpired, listMatchStatusLiked = :liked, listMatchStatusLikedMe = :likedMe where userId = :userId")
    suspend fun updateUserListMatchStatus(userId: String, liked: Int = 0, likedMe: Int = 0, matchedExpired: Int = 0)

    @Transaction
    @Update
    suspend fun upDateLastMessage(user: MessageUsers)

    @Transaction
    @Query("select * FROM MessageUsers")
    suspend fun getAllChatUsers(): List<MessageUsers>

    @Transaction
    @Query("SELECT * FROM MessageUsers ORDER BY date_msg DESC")
    fun getAllUnReadUsers(): LiveData<List<MessageUsers>>

    @Transaction
    @Query("SELECT * FROM MessageUsers ORDER BY date_msg DESC")
    fun getAllUsers(): LiveData<List<MessageUsers>>

}
