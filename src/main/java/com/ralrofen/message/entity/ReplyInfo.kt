package com.ralrofen.message.entity

import androidx.room.TypeConverters

/**
 * The message a chat message replies to. Stored as columns of its table (Room @Embedded).
 */
data class ReplyInfo(
    var replyContent: String = "",
    var history_id: String = "",
    var to_username: String = "",
    var replyToAnonymousName: String = "",
    var replyTypeId: String = "",
    var replyType: Int = 0,
    @TypeConverters(ReplyImageInfoConverter::class)
    var replyImage: ReplyImageInfo = ReplyImageInfo(),
    @TypeConverters(ReplyVoiceInfoConverter::class)
    var replyVoice: ReplyVoiceInfo = ReplyVoiceInfo()
)
