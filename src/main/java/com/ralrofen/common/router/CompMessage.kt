/*
 * Holds only compile-time string constants, grouped into nested objects, that name navigation
 * destinations and the keys of values passed to them. Each nested object carries a PATH in a
 * two-segment slash form, and some add key strings beside it. Nothing here runs, keeps state or
 * needs a call order. Because these are const vals, Kotlin copies the text into every caller at
 * compile time, so changing a value needs every dependent module rebuilt. The sender and the
 * receiver only match when their strings are equal character for character.
 */
package com.ralrofen.common.router

object CompMessage {

    /**
     * Sits outside any nested object, so callers reach it as CompMessage.BOLT_IMAGE and it is not
     * tied to any one PATH.
     */
    const val BOLT_IMAGE = "bolt_image"

    object Provider {
        const val PATH = "/message/messageProvider"
    }

    object MessageConversation {
        const val PATH = "/message/conversation"
    }

    object MessageChat {
        const val PATH = "/message/messageChat"
    }

    object MessageReportHistory {
        const val PATH = "/message/messageHistoryReport"
        /**
         * Key comparison is case-sensitive, so this lower-case value and the upper-case
         * ITEM_SELECT_LIST used by the chat room report objects below are different keys. A value
         * must be read with the constant from the same object that wrote it.
         */
        const val ITEM_SELECT_LIST = "item_select_list"
        const val USER_INFO = "user_INFO"
    }

    object AddCustomSticker {
        const val PATH = "/message/add_custom_sticker"
    }

    object MessageSelfRoomTopicDetails {
        /**
         * The first path segment here is user rather than message, unlike its neighbours, so any
         * grouping of destinations by that segment places this one apart from the rest of this
         * object.
         */
        const val PATH = "/user/selfTopicDetailActivity"
    }

    object MessageRoomTopicDetails {
        const val PATH = "/message/topicDetailActivity"
    }

    object MessageTopicRoomSearch {
        const val PATH = "/message/chatTopicRoomSearchActivity"
    }

    object MessageRoomTopicInvite {
        const val PATH = "/message/topicInviteActivity"
    }

    object MessageRoomTopicClassification {
        const val PATH = "/message/classificationActivity"
    }

    object HivMessageChatRoom {
        const val PATH = "/message/chat_room_hiv"
    }

    object HerpesMessageChatRoom {
        const val PATH = "/message/chat_room_herpes"
    }

    object MessageFemaleChatRoom {
        const val PATH = "/message/female_chatroom"
    }


    object ChatRoomReportHistory {
        const val PATH = "/message/chatRoomReportHistory"
        /**
         * The same text appears under each chat room report-history object below. Because the
         * values are equal, a value stored with any one of those constants can be read back with
         * another.
         */
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
    }

    object ChatRoomTopicReportHistory {
        const val PATH = "/message/chatRoomTopicReportHistory"
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
        /**
         * GROUP_ID appears only in this report object, so the other report-history objects here
         * offer no constant for it.
         */
        const val GROUP_ID = "GROUP_ID"
        const val CHATROOM_TITLE = "chatroom_title"
    }

    object ChatRoomMillionaireReportHistory {
        const val PATH = "/message/chatRoomMillionaireReportHistory"
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
    }

    object ChatRoomAnonymousReportHistory {
        const val PATH = "/message/chatRoomAnonymousReportHistory"
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
    }

    object ChatRoomFemaleReportHistory {
        const val PATH = "/message/chatRoomFemaleReportHistory"
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
    }

    object ChatRoomMaleReportHistory {
        const val PATH = "/message/chatRoomMaleReportHistory"
        const val ITEM_SELECT_LIST = "ITEM_SELECT_LIST"
    }

    object MessageMaleChatRoom {
        const val PATH = "/message/male_chatroom"
    }

    object MessageMillionairesChatRoom {
        const val PATH = "/message/millionaires_chatroom"
    }

    object MessageChatSelectTheme {
        const val PATH = "/message/messageSelectTheme"
    }

    object MessageChatSelectOriginTheme {
        const val PATH = "/message/messageSelectOriginTheme"
    }

    object MessageChatSelectCustomTheme {
        const val PATH = "/message/messageSelectCustomTheme"
    }

    object MessageChatSearch {
        const val PATH = "/message/messageSearch"
    }

    object MessageBubble {
        const val PATH = "/message/messageChatBubble"
    }

    object MessageChatRoom {
        const val PATH = "/message/chat_room_common"
    }

    object MessageChatRoomAnonymous {
        const val PATH = "/message/chat_room_anonymous"
    }

    object MessageChatRoomOption {
        const val PATH = "/message/chat_room_option"
    }

    object MessageTab {

        const val PATH = "/message/messageTab"

        const val CHATROOM_LIST_HEIGHT = "CHATROOM_LIST_HEIGHT"

        const val CHAT_INVITE_TITLE = "CHAT_INVITE_TITLE"

        // chat room
        const val CHAT_ROOM_TYPE = "CHAT_ROOM_TYPE"

        const val CHAT_ROOM_GROUP_ID = "CHAT_ROOM_GROUP_ID"
        const val CHAT_ROOM_NEED_CUSTOM_STICKER = "CHAT_ROOM_NEED_CUSTOM_STICKER"
        const val CHAT_ROOM_GROUP_TITLE = "CHAT_ROOM_GROUP_TITLE"
        const val CHAT_ROOM_TOPIC_OWNER_ID = "CHAT_ROOM_TOPIC_OWNER_ID"
        const val CHAT_ROOM_TOPIC_COVER_ID = "CHAT_ROOM_TOPIC_COVER_ID"
        const val CHAT_ROOM_TOPIC_DESCRIPTION = "CHAT_ROOM_TOPIC_DESCRIPTION"

        /**
         * The stored key is the text on the right, which is not the constant's own name. Code that
         * looks this key up by a literal string must use that text, which is distinct from
         * CHAT_USER_NAME's value below.
         */
        const val CHAT_USER_ID = "CHAT_USER_NAME_ID"
        const val CHAT_USER_NAME = "CHAT_USER_NAME"

        const val CHAT_USER_NAME_BACKGROUND_ATTACH_ID = "CHAT_USER_NAME_BACKGROUND_ATTACH_ID"

        const val CHAT_TENSOR_CATEGORIES = "CHAT_TENSOR_CATEGORIES"

        /**
         * From here the keys use lower-case values, and case matters, so none of them collides
         * with the upper-case keys above.
         */
        const val CHAT_USER_OPEN_FROM_KEY = "chat_user_open_from"

        const val CHAT_USER_SEND_MESSAGE_KEY = "chat_user_send_message_data_key"

        const val CHAT_USER_ITEM_DATA_KEY = "chat_user_item_data_key"

        const val CHAT_USER_ALL_LOCAL_SEARCH_KEY = "chat_user_all_local_search_key"


        // 是否跳转到聊天页面，然后显示第一次创建topic的迎新消息
        const val ENTER_CHAT_SELF_TOPIC_ROOM = "ENTER_CHAT_SELF_TOPIC_ROOM"

        const val ENTER_CHAT_SELF_TOPIC_ROOM_FIRST_CREATE = "ENTER_CHAT_SELF_TOPIC_ROOM_FIRST_CREATE"

        const val COMPANION_IS_INVITE_TYPE = "COMPANION_IS_INVITE_TYPE"

        const val COMPANION_ID_INVITE = "COMPANION_ID_INVITE"

        // 在群聊室 关闭掉落到会话的时候需要返回index
        const val CHATROOM_CURRENT_SHOW_POSITION = "CHATROOM_CURRENT_SHOW_POSITION"

        // 在主题聊天室 关闭掉落到会话的时候需要返回index
        const val TOPIC_ROOM_CURRENT_SHOW_POSITION = "TOPIC_ROOM_CURRENT_SHOW_POSITION"
    }

    object MessageOutApp {
        const val PATH = "/message/messageOutApp"
    }

    object MessageBoostResult {
        const val PATH = "/message/messageBoostResult"
    }

    object SurveyUserOrigins {
        const val PATH = "/message/SurveyUserOrigins"
        /**
         * A short lower-case value rather than a path or a key name; any match against it is exact
         * and case-sensitive.
         */
        const val ANSWER_KEY_OTHER = "other"
    }

    object MessageChatTopicListRoom {
        /**
         * Although it is declared in CompMessage, its path starts with the common segment, so it
         * falls in a different first-segment group than the message paths above.
         */
        const val PATH = "/common/chat_topic_room_list"
    }

}
