/*
 * Groups string constants for moment-related destinations: each nested object has a PATH, and most
 * add key strings for values handed to that destination. The creation objects AddMoment,
 * AddMoment2 and AddLuxy reuse identical key texts, namely OPEN_FROM, its variants and
 * KEY_VIDEO_PATH. As a result, a value written with one object's constant can be read with
 * another's. As const vals these strings are inlined into callers, so an edit takes effect only
 * after dependents are recompiled.
 */
package com.ralrofen.common.router

object CompMoment {

    object MomentTab {
        const val PATH = "/moment/momentTab"
    }

    object MomentDetail {
        const val PATH = "/moment/momentDetail"
        const val KEY_MOMENT_ID = "key_moment_id"
        const val KEY_MOMENT_ENTITY = "key_moment_entity"
        const val KEY_FORCE_CASE = "key_force_case"
        const val KEY_SHOW_REPLY = "key_show_reply"
        const val KEY_SHOW_LOCATION = "key_show_location"
        const val KEY_SHOW_KEYBOARD = "key_show_keyboard"
        const val KEY_EMPTY_COMMENT_STRING = "key_empty_comment_string"
        const val KEY_SHOW_TYPE_DESC = "key_show_type_desc"
        const val KEY_VIDEO_PROGRESS = "key_video_progress"
    }

    object AddMoment {
        const val PATH = "/moment/addMoment"
        /**
         * A second path held in the same object as PATH. Its text differs from PATH, so the two
         * name separate destinations.
         */
        const val POLL_PATH = "/moment/addPoll"

        const val OPEN_FROM = "OPEN_FROM"
        const val OPEN_FROM_MOMENT = "OPEN_FROM_MOMENT"
        const val OPEN_FROM_EDIT = "OPEN_FROM_EDIT"
        const val OPEN_FROM_ADD_HASHTAG = "OPEN_FROM_ADD_HASHTAG"

        const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"

    }

    object AddMoment2 {
        const val PATH = "/moment/addMoment2"

        /**
         * Exists only in AddMoment2; no other creation object has a constant with this text.
         */
        const val VIDEO_ONLY = "VIDEO_ONLY"

        const val OPEN_FROM = "OPEN_FROM"
        const val OPEN_FROM_MOMENT = "OPEN_FROM_MOMENT"
        const val OPEN_FROM_EDIT = "OPEN_FROM_EDIT"
        const val OPEN_FROM_ADD_HASHTAG = "OPEN_FROM_ADD_HASHTAG"

        const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"

    }

    object AddLuxy {
        const val PATH = "/moment/addLuxy"

        const val OPEN_FROM = "OPEN_FROM"
        const val OPEN_FROM_MOMENT = "OPEN_FROM_MOMENT"
        const val OPEN_FROM_EDIT = "OPEN_FROM_EDIT"

        /**
         * AddLuxy has no OPEN_FROM_ADD_HASHTAG, unlike AddMoment and AddMoment2, but its remaining
         * keys carry the same text as theirs.
         */
        const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"

    }

    object UserMoment {
        const val PATH = "/moment/userMoment"
        const val KEY_PROFILE_ID = "key_profile_id"

        const val KEY_TITLE_NAME = "key_title_name"

        const val KEY_MOMENT_TYPE = "key_moment_type"

        const val KEY_EVENT_STATUS = "key_event_status"

        const val KEY_GO_TO_EVENT = "key_go_to_event"

        const val KEY_GO_TO_BLOG = "key_go_to_blog"

    }

    object HashTag {
        const val PATH = "/moment/hashTagMoments"

        /**
         * These keys contain slashes like a path but are plain key names. They share the prefix of
         * PATH without its leading slash, and only the last segment tells the title key from the
         * id key.
         */
        const val KEY_HASH_TAG_TITLE_DESC = "moment/hashTagMoments/title"

        const val KEY_HASH_TAG_TITLE_ID = "moment/hashTagMoments/id"
    }

    object CompanionCommentList {
        const val PATH = "/moment/companionCommentList"
    }

    object CompanionDetail {
        const val PATH = "/moment/detailCompanion"

        /**
         * Same text as CompanionRequest.KEY_COMPANION_ID, so either constant addresses the same
         * stored value.
         */
        const val KEY_COMPANION_ID = "KEY_COMPANION_ID"
    }

    object CompanionList {
        const val PATH = "/moment/companionList"
    }

    object CompanionAdd {
        const val PATH = "/moment/addCompanion"
    }

    object CompanionRequest {
        const val PATH = "/moment/requestCompanion"

        const val KEY_COMPANION_ID = "KEY_COMPANION_ID"

        const val KEY_COMPANION = "KEY_COMPANION"

        const val KEY_COMPANION_OWNER = "KEY_COMPANION_OWNER"

        const val KEY_FROM_NOTIFICATION = "KEY_FROM_NOTIFICATION"
    }

    object MomentLiker {
        const val PATH = "/moment/momentLiker"

        const val KEY_TIMELINE_ID = "key_timeline_id"
    }

    object MomentVideo {
        const val PATH = "/moment/video"
    }

    object TikTokListVideo {
        const val PATH = "/moment/tiktokVideo"
    }

    object PlayMomentVideo {
        const val PATH = "/moment/playVideo"
    }
}
