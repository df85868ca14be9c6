package com.ralrofen.message.entity

/**
 * One chat message as the chat screens show it: either loaded from the server (historyId set) or
 * received over the socket (webSocketData set). created is in seconds.
 */
data class ChatMessageViewEntity(
    var historyId: String = "",
    var fromUid: String = "",
    var messageType: Int = 0,
    var message: String = "",
    var url: String = "",
    var duration: String = "",
    var created: Long = 0,
    var containKeywords: Int = 0,
    var reactionInfo: List<ReactionInfo> = listOf(),
    var xInfo: String = "",
    var hasSelected: Boolean = false,
    var recallOpTime: Long = 0,
    var webSocketData: WebSocketMessageEntity? = null
) {
    fun xInfoTeamChannelJumpInfo(): TeamChannelJumpInfo = xInfo.parseXInfo(TeamChannelJumpInfo::class.java)

    fun xInfoMessageVoicePlay(): MessageVoicePlayInfo = xInfo.parseXInfo(MessageVoicePlayInfo::class.java)
}

/**
 * A message as it came over the chat socket; messageId stays null until the server confirmed it.
 * time is in seconds.
 */
data class WebSocketMessageEntity(
    var messageId: String? = null,
    var typeId: Int = 0,
    var content: String = "",
    var duration: String = "",
    var time: Long? = null,
    var messageStatus: Int = 0,
    var containKeyWords: Int = 0,
    var reactionInfo: List<ReactionInfo> = listOf(),
    var xInfo: String = ""
) {
    fun xInfoTeamChannelJumpInfo(): TeamChannelJumpInfo = xInfo.parseXInfo(TeamChannelJumpInfo::class.java)

    fun xInfoMessageVoicePlay(): MessageVoicePlayInfo = xInfo.parseXInfo(MessageVoicePlayInfo::class.java)
}

/**
 * A reaction on a message; type is a MessageReactionTypeIdEnum value as text.
 */
data class ReactionInfo(var type: String = "")
