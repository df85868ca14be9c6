package com.ralrofen.message.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.ralrofen.message.entity.ChatRoomInviteTopicInfo
import com.ralrofen.message.entity.MessageVoicePlayInfo
import com.ralrofen.message.entity.ReactionInfo
import com.ralrofen.message.entity.ReplyInfo
import com.ralrofen.message.entity.TeamChannelJumpInfo

/**
 * One stored chat message of a 1:1 conversation or a chat room. messageId and historyId stay empty
 * until the server has confirmed the message; localId is given when it is sent.
 */
@Entity(tableName = "conversation_tab", indices = [Index("created")])
@TypeConverters(ConversationConverters::class)
data class Conversation(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "conversation_primary_key") var conversationPrimaryKey: Long = 0,
    @ColumnInfo(defaultValue = "-1") var anonymousName: String? = "",
    @ColumnInfo(defaultValue = "-1") var userId: String? = "",
    @ColumnInfo(defaultValue = "-1") var username: String? = "",
    @ColumnInfo(defaultValue = "-1") var member: Int = -1,
    @ColumnInfo(defaultValue = "-1") var gender: Int = -1,
    @ColumnInfo(defaultValue = "-1") var avatarUrl: String? = "",
    @ColumnInfo(defaultValue = "-1") var thumbUrl: String? = "",
    @ColumnInfo(defaultValue = "-1") var online: Int = -1,
    @ColumnInfo(defaultValue = "-1") var hiddenGender: Int = -1,
    @ColumnInfo(defaultValue = "-1") var likedMe: Int = -1,
    @ColumnInfo(defaultValue = "-1") var disability: Long = -1,
    @ColumnInfo(defaultValue = "-1") var age: Int = -1,
    @ColumnInfo(defaultValue = "-1") var hidden: String = "",
    @ColumnInfo(defaultValue = "-1") var blockedMe: String = "",
    @ColumnInfo(defaultValue = "-1") var isAIAccount: String = "",
    @ColumnInfo(defaultValue = "-1") var created: Long = -1,
    @ColumnInfo(defaultValue = "-1") var duration: String? = "",
    @ColumnInfo(defaultValue = "-1") var historyId: String? = "",
    @ColumnInfo(name = "message_id", defaultValue = "-1") var messageId: String = "",
    @ColumnInfo(defaultValue = "-1") var message: String? = "",
    @ColumnInfo(defaultValue = "-1") var content: String? = "",
    @ColumnInfo(defaultValue = "-1") var type: String? = "",
    @ColumnInfo(name = "type_id", defaultValue = "-1") var typeId: Int = -1,
    @ColumnInfo(defaultValue = "-1") var messageType: Int = -1,
    @ColumnInfo(defaultValue = "-1") var roomId: String = "",
    @ColumnInfo(defaultValue = "-1") var groupId: String = "",
    @ColumnInfo(name = "group_type", defaultValue = "-1") var groupType: String = "",
    @ColumnInfo(defaultValue = "-1") var url: String? = "",
    var enableAccessRequest: Int = 0,
    @ColumnInfo(defaultValue = "-1") var localPhotoPath: String? = "",
    @ColumnInfo(name = "private_photo_count", defaultValue = "-1") var privatePhotoCount: Int = -1,
    @ColumnInfo(name = "can_access_my_Private", defaultValue = "-1") var canAccessMyPrivate: Int = -1,
    @ColumnInfo(name = "private_album_status", defaultValue = "-1") var privateAlbumStatus: Int = -1,
    @ColumnInfo(name = "real_chat", defaultValue = "-1") var realChat: Int = -1,
    @ColumnInfo(name = "local_id", defaultValue = "-1") var localId: String = "",
    @ColumnInfo(defaultValue = "-1") var fromUid: String? = "",
    @ColumnInfo(name = "from_name", defaultValue = "-1") var fromName: String? = "",
    @ColumnInfo(name = "to_uid", defaultValue = "-1") var toUid: String? = "",
    @ColumnInfo(defaultValue = "-1") var time: Long = -1,
    @ColumnInfo(name = "show_recall", defaultValue = "-1") var showRecall: Int = -1,
    @ColumnInfo(defaultValue = "-1") var imClientId: String? = "",
    @ColumnInfo(defaultValue = "-1") var messageStatus: Int = -1,
    @ColumnInfo(defaultValue = "0") var progress: Int = 0,
    @ColumnInfo(defaultValue = "-1") var width: Int = -1,
    @ColumnInfo(defaultValue = "-1") var height: Int = -1,
    @ColumnInfo(name = "photo_type", defaultValue = "-1") var photoType: Int = -1,
    @ColumnInfo(defaultValue = "-1") var showTime: Long = -1,
    @ColumnInfo(defaultValue = "-1") var showChatThemeTime: Long = -1,
    @ColumnInfo(name = "reaction_type", defaultValue = "-1") var reactionType: Int = -1,
    @ColumnInfo(name = "reaction_status", defaultValue = "-1") var reactionStatus: Int = -1,
    @ColumnInfo(defaultValue = "-1") var attachId: String = "",
    @ColumnInfo(defaultValue = "-1") var detectedStatus: Int = -1,
    @ColumnInfo(defaultValue = "-1") var canWink: Int = -1,
    @ColumnInfo(defaultValue = "-1") var containKeywords: Int = -1,
    @ColumnInfo(defaultValue = "-1") var requested: Int = -1,
    var reactionInfo: List<ReactionInfo> = listOf(),
    @ColumnInfo(defaultValue = "-1") var companyInfo: String? = "",
    @ColumnInfo(defaultValue = "{}") var xInfo: String = "{}",
    @Embedded var replyInfo: ReplyInfo = ReplyInfo(),
    @Embedded var location: Location = Location(),
    @Embedded var topicInfo: ChatRoomInviteTopicInfo = ChatRoomInviteTopicInfo(),
    var companionId: String = "",
    var companionOwnerId: String = "",
    @ColumnInfo(name = "blot_self_read_time") var blotSelfReadTime: Long = 0,
    @ColumnInfo(name = "blot_opposite_read_time") var blotOppositeReadTime: Long = 0,
    @Embedded var voicePlayInfo: MessageVoicePlayInfo = MessageVoicePlayInfo(),
    @Embedded var teamChannelJumpInfo: TeamChannelJumpInfo = TeamChannelJumpInfo(),
    var winkChatRoomId: String = "",
    var roomName: String = "",
    var roomType: String = ""
)
