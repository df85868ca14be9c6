/*
 * Reply info kinds with integer type codes 1 to 3, with no lookup helper.
 */
package com.ralrofen.message.msgenum

enum class ReplyInfoTypeEnum(val type: Int) {
    TEXT(1),IMAGE(2),VOICE(3);
}
