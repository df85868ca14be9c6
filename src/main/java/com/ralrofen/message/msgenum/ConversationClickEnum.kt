/*
 * Actions a conversation click can request; fromInt looks up by value and throws
 * NoSuchElementException on unknown codes.
 */
package com.ralrofen.message.msgenum

enum class ConversationClickEnum(val value: Int) {
    CONVERSATION_ITEM(1),
    CONVERSATION_PIN(2),//置顶消息枚举
    CONVERSATION_UNPIN(3),//取消置顶消息枚举
    CONVERSATION_DELETE(4);//删除消息枚举
    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
