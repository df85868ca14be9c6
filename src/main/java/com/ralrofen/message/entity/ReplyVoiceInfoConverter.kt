/*
 * Lets Room store a ReplyVoiceInfo in one text column and read it back.
 */
package com.ralrofen.message.entity

import androidx.room.TypeConverter
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * Stores a ReplyVoiceInfo as JSON text.
 */
class ReplyVoiceInfoConverter {
    @TypeConverter
    fun objectToString(value: ReplyVoiceInfo): String = JsonUtil.toJson(value)

    /**
     * Reads back what objectToString wrote, restoring url and duration.
     */
    @TypeConverter
    fun stringToObject(value: String): ReplyVoiceInfo = JsonUtil.fromJson(value, ReplyVoiceInfo::class.java)
}
