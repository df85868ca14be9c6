/*
 * Groups the settings-area navigation targets into nested objects. Each holds a route string in
 * PATH (a few hold more than one route) and the string keys used to pass extras to that target.
 * Nothing here holds state or runs logic. Every value is a const val, which Kotlin inlines at each
 * use site, so a changed string only takes effect in code compiled against it. Every route here
 * begins with /setting/ except ShowYourStory's, which sits under /tabAppCenter/.
 */
package com.ralrofen.common.router

object CompSetting {

    /**
     * The PATH_FRG_ entries are fragment routes in the same /setting/ group as the host PATH. The
     * two KEY_ constants below them are extra names, not routes.
     */
    object Setting {
        const val PATH = "/setting/setting"
        const val PATH_FRG_SETTING = "/setting/setting_fragment"
        const val PATH_FRG_FAQ = "/setting/setting_help"
        const val PATH_FRG_PRIVACY = "/setting/setting_privacy"
        const val PATH_FRG_ABOUT = "/setting/setting_change_about"
        const val PATH_FRG_EMAIL = "/setting/setting_change_email"
        const val PATH_FRG_PHONE_NUMBER = "/setting/setting_phone_number"
        const val PATH_FRG_PASSWORD = "/setting/setting_change_password"
        const val PATH_FRG_NOTIFICATION = "/setting/setting_notification"
        const val PATH_FRG_NEW_NOTIFICATION = "/setting/setting_new_notification"
        const val PATH_FRG_WINK = "/setting/setting_wink"

        const val KEY_IS_FORM_REGISTRY = "key_is_form_registry"
        const val KEY_START_PAGE = "key_start_page"
    }

    object CustomizedWinks {
        const val PATH = "/setting/customizedWink"
        const val WINK_POSITION = "wink_position"
        const val SHOW_ADD_DIALOG = "SHOW_ADD_DIALOG"
    }

    object DatingAssistant {
        const val PATH = "/setting/dating_assistant"
    }

    object SetAutoMessage {
        const val PATH = "/setting/set_auto_message"
    }

    object ChooseNotificationSetting {
        const val PATH = "/setting/chooseNotificationSetting"
    }

    object PushNotification {
        const val PATH = "/setting/pushNotification"
    }

    object InAppNotification {
        const val PATH = "/setting/inAppPushNotification"
    }

    object BlockList {
        const val PATH = "/setting/block_list"
        const val JUMP_PAGE = "jumpPage"
    }

    object HelpFqa {
        const val PATH = "/setting/help_fqa"
    }

    /**
     * Hidden has no PATH; its single constant is a marker string rather than a route or an extra
     * key.
     */
    object Hidden {
        const val PAGE_FROM_HIDDEN: String = "Hide_from_search"
    }

    object Report {
        const val PATH = "/setting/report_feedback"

        const val REPORT_ATTACH_ID = "report_attach_id"

        const val USER_INFO = "user_info"
        const val HIDE_BLOCK = "hide_block"

        const val USER_ID = "user_id"
        const val TYPE = "type_report"

        const val COMPANION_ID = "companion_id"
        const val STORY_ID = "story_id"
        const val MOMENT_ID = "moment_id"
        const val BLOG_ID = "blog_id"

        const val IS_VIDEO = "is_video"
        const val IS_SHOW_CHATS = "is_show_chats"
    }

    /**
     * Four keys here are aliases of Report's constants, so this screen and Report use identical
     * extra names, and editing one in Report changes it here as well. Only ChatRoom_ID,
     * ChatRoom_Title and ITEM_SELECT_LIST have strings of their own.
     */
    object ReportChatRoom {
        const val PATH = "/setting/report_chatroom"
        const val USER_INFO = Report.USER_INFO
        const val REPORT_TYPE = Report.TYPE
        const val USER_ID = Report.USER_ID
        const val ChatRoom_ID = "chatroom_ID"
        const val ChatRoom_Title = "chatroom_title"
        const val MOMENT_ID = Report.MOMENT_ID
        const val ITEM_SELECT_LIST = "itemSelectList"
    }

    object About {
        const val PATH = "/setting/about"
    }

    /**
     * Advice carries two routes, PATH and ADD_PATH, both under /setting/, and no extra keys.
     */
    object Advice {
        const val PATH = "/setting/advice"
        const val ADD_PATH = "/setting/add_advice"
    }

    object AppCenter {
        const val PATH = "/setting/app_center"
    }


    /**
     * Both this object and DeleteAccount are separate routes in the same group. Each declares its
     * own extra key, so a value put under one object's key is not found under the other's.
     */
    object DeleteAccountConfirmActivity {
        const val PATH = "/setting/deleteAccountConfirmActivity"
        const val SHOW_RATE_US = "show_rate_us"
    }

    object DeleteAccount {
        const val PATH = "/setting/delete_account"
        const val DELETE_ACCOUNT_REASON = "delete_account_reason"
    }

    object DeleteAccountOther {
        const val PATH = "/setting/delete_account_other"
    }

    object DisableAccount {
        const val PATH = "/setting/disable_account"
        const val DISABLE_ACCOUNT_PASSWORD = "disable_account_password"
    }

    object Feedback {
        const val PATH = "/setting/feedback"
        const val KEY_OPEN_FROM = "key_open_from"
        const val KEY_DEFAULT_TOPIC = "key_default_topic"
        const val KEY_CONTAIN_DEVELOPER = "key_contain_developer"
        const val KEY_NEED_INPUT_EMAIL = "key_need_input_email"
        const val KEY_IS_SHOW_EMAIL_VERIFY = "key_is_show_email_verify"
        const val KEY_FEEDBACK_EMAIL = "key_feedback_email"
    }

    object FontSizeSet {
        const val PATH = "/setting/fontSize"
    }

    object PatterLock {
        const val PATH = "/setting/lock_pattern"
        const val IS_OPEN_MAIN = "is_open_main"
    }

    object PatterLockGuide {
        const val PATH = "/setting/lock_pattern_guide"
    }

    object SetPatterLock {
        const val PATH = "/setting/setting_lock_pattern"
    }

    object PaymentHistoryList {
        const val PATH = "/setting/payment_history_list"
    }

    object PrivacySafeGuarder {
        const val PATH = "/setting/privacy_safe_guarder"
    }

    object PrivateNoteList {
        const val PATH = "/setting/private_note"
    }

    object ResetPasses {
        const val PATH = "/setting/reset_passes"
    }

    object ShowYourStory {
        /**
         * This route is in the /tabAppCenter/ group rather than /setting/, even though it is
         * declared with the settings constants.
         */
        const val PATH = "/tabAppCenter/show_your_story"
        const val ACCOUNT_PASSWORD = "account_password"
        const val IS_FROM_DELETE_ACCOUNT = "is_from_delete_account"
    }

    object SuspendFeedback {
        const val PATH = "/setting/suspend_feedback"
        const val OPEN_FROM = "open_from"
        /**
         * Unlike the other keys, this value contains a space. It is still matched as an exact
         * string, so readers and writers must both use this constant rather than retyping it.
         */
        const val KEY_YOUR_EMAIL = "your email"
        const val DISABLE_VERIFY = "disable_verify"

    }

    /**
     * WebPage offers three routes: PATH, BIRD_PATH and BIRD_RANK_PATH. The extra keys below are
     * declared once in this object rather than per route.
     */
    object WebPage {
        const val PATH = "/setting/web_page"
        const val BIRD_PATH = "/setting/bird_web_page"
        const val BIRD_RANK_PATH = "/setting/bird_rank_page"
        const val WEB_URL = "web_url"
        const val IDENTIFY_KEY = "identify_key"
        const val WEB_TITLE = "web_title"
        const val IS_FINISH = "is_finish"
        const val NEED_LOGIN = "need_login"
        const val WEB_SHOW_BIRD_TIPS = "web_show_bird_tips"
    }
}
