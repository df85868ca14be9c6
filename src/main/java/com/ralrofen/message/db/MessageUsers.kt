package com.ralrofen.message.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralrofen.common.data.entity.CropInfoEntity
import com.ralrofen.message.entity.ReplyInfo

/**
 * One conversation of the signed-in user with another user (userId). Times are in seconds;
 * topTime above 0 pins the conversation.
 */
@Entity(tableName = "user_tab")
data class MessageUsers(
    @PrimaryKey var userId: String = "",
    var displayCertifiedIncomeIcon: Int = 0,
    var age: Int = 0,
    var body: Long = 0,
    var disability: Long = 0,
    var avatar: String? = null,
    var blockedMe: Int = 0,
    @ColumnInfo(defaultValue = "") var draft: String = "",
    var draftCreated: Long = 0,
    var created: Long = 0,
    var topTime: Long = 0,
    var lastMessageCreated: Long = 0,
    var distance: Float = 0f,
    var ethnicity: Long = 0,
    var gender: Int = 0,
    var haveKids: String? = null,
    var headline: String? = null,
    var height: Int = 0,
    var intervalTime: String? = null,
    var lastActiveTime: String? = null,
    var lastMessage: String? = null,
    var lastMessageSenderId: String? = null,
    var lastHistoryId: String? = null,
    var liked: Int = 0,
    var likedMe: Int = 0,
    var hidden: Int = 0,
    var hiddenGender: Int = 0,
    var verifiedIncomeType: Int = 0,
    @Embedded var location: Location = Location(),
    @Embedded var replyInfo: ReplyInfo = ReplyInfo(),
    @Embedded var cropInfo: CropInfoEntity = CropInfoEntity(),
    var marital: Int = 0,
    var member: Int = 0,
    var messageType: String? = null,
    var status: Int = 0,
    var newMessageCnt: Int = 0,
    var online: Int = 0,
    var hiddenOnline: Int = 0,
    var photoCnt: Int = 0,
    var roomId: String? = null,
    var username: String? = null,
    var verified: Int = 0,
    var verifiedIncome: Int = 0,
    var visitedMeCnt: Int = 0,
    var canAccessMyPrivate: Int = 0,
    @ColumnInfo(name = "real_chat", defaultValue = "-1") var realChat: Int = -1,
    @ColumnInfo(name = "reaction_type", defaultValue = "-1") var reactionType: Int = -1,
    @ColumnInfo(name = "matched_expired") var matchedExpired: Int = 0,
    @ColumnInfo(name = "matched_expired_time") var matchedExpiredTime: Long = 0,
    @ColumnInfo(name = "sent_message_status") var sentMessageStatus: Int = 0,
    var canWink: Int = 0,
    @ColumnInfo(name = "sent_message_to_user_status") var sentMessageToUserStatus: Int = 0,
    var isStaff: Int = 0,
    @ColumnInfo(defaultValue = "1") var teamChannelIsOpen: String = "1",
    @ColumnInfo(defaultValue = "") var backgroundUrl: String = "",
    @ColumnInfo(defaultValue = "") var backgroundAttachId: String = "",
    @ColumnInfo(defaultValue = "") var xInfo: String = ""
)
