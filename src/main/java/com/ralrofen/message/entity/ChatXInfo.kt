package com.ralrofen.message.entity

import com.ralrofen.libs.utils.json.JsonUtil

/**
 * Parts of a message's xInfo JSON. Each xInfo...() function reads the whole JSON object into one of
 * these; an empty xInfo gives the defaults.
 */
data class TentorGifInfo(var tentorGif: Int = 0)

data class TentorCardInfo(var type: String = "")

/**
 * The topic room a chat-room invite points to; also stored in conversation_tab.
 */
data class ChatRoomInviteTopicInfo(
    var status: Int = 0,
    var cover: String = "",
    var id: String = "",
    var name: String = "",
    var topic_description: String = "",
    var topic_owner_id: String = "",
    var topic_cover_id: String = ""
)

/**
 * read_time is empty while the voice message has not been played.
 */
data class MessageVoicePlayInfo(var read_time: String = "")

/**
 * Each [[...]] placeholder of a team-channel message is replaced, in order, by replaceContent;
 * page and tab tell where a tap on it leads.
 */
data class TeamChannelJumpInfo(var replaceList: List<TeamChannelReplaceInfo> = listOf())

data class TeamChannelReplaceInfo(
    var replaceContent: String = "",
    var page: String = "",
    var tab: String = ""
)

internal fun <T> String.parseXInfo(clazz: Class<T>): T = JsonUtil.fromJson(ifEmpty { "{}" }, clazz)
