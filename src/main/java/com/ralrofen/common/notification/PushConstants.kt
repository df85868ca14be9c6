/*
 * Holds the string keys used to read push payloads and the names of notification groups. The
 * receiver reads type and extra from the push parameter map, and "extra" is also the key of that
 * map in the intent. The GROUP names link PushEnum entries to PushGroupEnum ids.
 */
package com.ralrofen.common.notification

class PushConstants {
    companion object {
        /**
         * These are keys of the push parameter map.
         */
        const val PUSH_PARAMS_TYPE = "type"
        const val PUSH_PARAMS_TITLE = "title"
        const val PUSH_PARAMS_MESSAGE = "message"
        const val PUSH_PARAMS_EXTRA = "extra"
        const val PUSH_PARAMS_COUNT = "count"
        const val PUSH_CONVERSATION_DATA = "chatUserItem"

        /**
         * These are keys inside the JSON object stored under the extra entry.
         */
        const val EXTRA_MSG_NEW_CNT = "newMessageCnt"
        const val EXTRA_PARAMS_AVATAR_URL = "avatarUrl"
        const val EXTRA_PARAMS_TIMELINE_ID = "timelineId"
        const val EXTRA_PARAMS_BLOG_ID = "blogId"
        const val EXTRA_PARAMS_ROOM_ID = "roomId"
        const val EXTRA_PARAMS_USER_ID = "userId"
        const val EXTRA_PARAMS_USER_NAME = "userName"
        const val EXTRA_PARAMS_CAN_PUSH_LOCAL_MSG = "canPushLocalMsg"
        const val EXTRA_PARAMS_Bubble = "Bubble"
        const val EXTRA_PARAMS_BOTTLE_ID = "bottle_id"
        const val PUSH_IS_ON_LINE = "isOnline"


        /**
         * These group names are shared by PushEnum and PushGroupEnum. Matching a push type to its
         * group id depends on this exact text.
         */
        const val GROUP_DEFAULT = "Default"
        const val GROUP_CONNECTIONS = "Connections"
        const val GROUP_ACTIVITIES = "Activities"
        const val GROUP_MESSAGES = "Messages"
        const val GROUP_PROFILE_TIPS = "ProfileTips"
        const val GROUP_SURVEY = "Survey"
        const val GROUP_NEW_USER_TIPS = "NewUserTips"
        const val GROUP_DRIFT_BOTTLE = "DriftBottle"

    }
}
