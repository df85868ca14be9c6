package com.ralrofen.message.msgenum

/**
 * Type id of a chat message. A received message is shown with the view type id +
 * MESSAGE_TYPE_FOR_RECEIVE, a sent one with the id itself.
 */
enum class MessageTypeIdEnum(val value: Int) {
    TEXT(1),
    IMAGE(2),
    VOICE(3),
    VIDEO(4),
    WINK(5),
    MATCH(6),
    PRIVATE_ALBUM_REQUEST(7),
    ACCEPT_PRIVATE_ALBUM_REQUEST(8),
    MESSAGE_TYPE_RE_CALL(9),
    MESSAGE_TYPE_REPLY(10),
    MESSAGE_TYPE_STICKER_ICON(11),
    MESSAGE_TYPE_STICKER_ANIM(12),
    MESSAGE_TYPE_STICKER_CUSTOM(13),
    MESSAGE_TYPE_TENOR_GIF(14),
    MESSAGE_TYPE_GOLD(15),
    MESSAGE_TYPE_AUTO_REPLY(16),
    MESSAGE_TYPE_BOLT(17),
    MESSAGE_TYPE_CHANGE_CHAT_THEME(18),
    MESSAGE_TYPE_CLEAR_CHAT_THEME(19),
    MESSAGE_TYPE_CHAT_ROOM_INVITE(20),
    MESSAGE_TYPE_TEAM_CHANNEL(21),
    MESSAGE_TYPE_SUPPORT_VERIFY(22),
    MESSAGE_TYPE_REQUEST_UPLOAD_PHOTO(23),
    MESSAGE_TYPE_PREMIUM_WINK(24),
    MESSAGE_TYPE_VOICE_CALL(25),
    MESSAGE_TYPE_TRTC(26),
    MESSAGE_TYPE_INVITE_COMPANION(27),
    MESSAGE_TYPE_ASK_JOIN_COMPANION(28),
    MESSAGE_TYPE_LIKE_COMPANION(29),
    MESSAGE_TYPE_REHOST_COMPANION(30),
    MESSAGE_TYPE_UN_KNOW(15001),
    MESSAGE_TYPE_FOR_RECEIVE(100000);//接收方的偏移量

    companion object {
        /**
         * Throws NoSuchElementException for an unknown id.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
