package com.ralrofen.message.msgenum

/**
 * Each value string must match its raw room type exactly. No lookup from string is given here.
 */
enum class MessageRoomType(val value: String) {
    COMMON("common"),//普通群组
    TOPIC("topic"),//话题
    ANONYMOUS("anonymous"),//匿名
    FEMALE("female_group"),//女人
    MALE("male_group"),//男人
    MILLIONAIRES("cer_millionaire"),//百万富翁
}
