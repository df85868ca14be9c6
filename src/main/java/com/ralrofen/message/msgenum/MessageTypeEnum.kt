package com.ralrofen.message.msgenum

/**
 * The "type" of a message sent over the chat socket.
 */
enum class MessageTypeEnum(val value: String) {
    JOIN_GROUP("join_group"),//加入群组
    SAY_TO_GROUP("say_to_group");//群组发言
}
