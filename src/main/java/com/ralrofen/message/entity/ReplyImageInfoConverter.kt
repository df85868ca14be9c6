/*
 * Lets Room store a ReplyImageInfo in one text column and read it back.
 */
package com.ralrofen.message.entity

import androidx.room.TypeConverter
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * Stores a ReplyImageInfo as JSON text.
 */
class ReplyImageInfoConverter {
    @TypeConverter
    fun objectToString(value: ReplyImageInfo): String = JsonUtil.toJson(value)

    /**
     * Reads back what objectToString wrote.
     */
    @TypeConverter
    fun stringToObject(value: String): ReplyImageInfo = JsonUtil.fromJson(value, ReplyImageInfo::class.java)
}
