package com.ralrofen.message.msgenum

enum class MessageReactionTypeIdEnum(val value: Int) {
    AGREE(1),//默认是同意 点赞
    LOVE(2),//爱心
    KISS(3),//贴贴
    NICE(4),//棒
    BELITTLE(5);//贬低
    companion object {
        /**
         * Throws NoSuchElementException for ids outside 1 to 5.
         */
        fun fromInt(value: Int) = MessageReactionTypeIdEnum.values().first { it.value == value }
    }
}
