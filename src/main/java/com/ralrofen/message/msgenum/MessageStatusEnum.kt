package com.ralrofen.message.msgenum

/**
 * Send state of one chat message.
 */
enum class MessageStatusEnum(val value: Int) {
    SENDING(1),//发送中
    SEND_SUCCESS(2),//发送成功
    SEND_FAILED(3),//发送失败
    READ(4);//已读
}
