/*
 * Chat theme kinds keyed by integer value; fromInt throws NoSuchElementException on unmatched
 * values.
 */
package com.ralrofen.message.msgenum

enum class MessageChatThemeType(val value: Int) {
    SYSTEM(90),
    CUSTOM(99),
    LOTTIE(5000);//自定义主题相贴
    companion object {
        fun fromInt(value: Int) = MessageChatThemeType.values().first { it.value == value }
    }
}
