/*
 * Room type converters that store the reaction list and the replace list as JSON text through
 * JsonUtil and read them back.
 */
package com.ralrofen.message.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.entity.ReactionInfo
import com.ralrofen.message.entity.TeamChannelReplaceInfo

/**
 * Stores the list columns of conversation_tab as JSON text.
 */
class ConversationConverters {
    @TypeConverter
    fun reactionInfoToString(value: List<ReactionInfo>): String = JsonUtil.toJson(value)

    /**
     * The anonymous TypeToken subclass keeps the element type at runtime, so the JSON is read into
     * ReactionInfo objects rather than untyped maps.
     */
    @TypeConverter
    fun stringToReactionInfo(value: String): List<ReactionInfo> =
        JsonUtil.fromJson(value, object : TypeToken<List<ReactionInfo>>() {}.type)

    @TypeConverter
    fun replaceListToString(value: List<TeamChannelReplaceInfo>): String = JsonUtil.toJson(value)

    @TypeConverter
    fun stringToReplaceList(value: String): List<TeamChannelReplaceInfo> =
        JsonUtil.fromJson(value, object : TypeToken<List<TeamChannelReplaceInfo>>() {}.type)
}
