/*
 * Maps msg_type codes to list item kinds; fromInt throws NoSuchElementException for unmatched
 * codes.
 */
package com.ralrofen.message.msgenum

// msg_type: 1 普通消息   2  收益
enum class ChatConversationListTypeEnum(val value: Int) {
    NORMAL(1),
    MONEY_FOOTER(2),
    MESSAGE_TYPE_UN_KNOW(15001);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
