/*
 * Collects, in nested singleton objects, the route path strings and the extra-key or marker
 * strings that belong to each screen, so the code that opens a screen and the code that reads its
 * arguments use one spelling. Each nested object stands for one destination or a small group of
 * them: PATH names it, and the other constants are strings passed alongside it. All members are
 * const vals, so Kotlin copies each string into every caller at compile time, and nothing here
 * holds state or runs at startup. A changed value therefore takes effect only in callers
 * recompiled against it.
 */
package com.ralrofen.common.router

/**
 * The outer object only groups the nested ones. Every path below starts with "/user/" except the
 * two in UserProfile, which start with "/profile/".
 */
object CompUser {


    object UserProfile {
        const val PATH = "/profile/userProfile"

        /**
         * PATH_FRAGMENT 仅供使用 [com.ralrofen.common.utils.Router.getUserProfileFragment] 获取对象时使用，
         * 如果想以fragment的形式跳转，使用 [com.ralrofen.common.utils.Router.gotoUserProfile]
         */
        const val PATH_FRAGMENT = "/profile/userProfile/fragment"

        /**
         * PROFILE_LIST_USER_ENTITY ("profile_list_user_entity") and PARAM_LIST_USER_ENTITY below
         * are different strings, so a value put under one is not found when read under the other.
         */
        const val PROFILE_USER_ID = "profile_user_id"

        const val PROFILE_LIST_USER_ENTITY = "profile_list_user_entity"

        /**
         * 列表数据的传值使用，与 [PROFILE_IN_LIST_INDEX] 配合使用
         */
        const val PARAM_LIST_USER_ENTITY = "PARAM_LIST_USER_ENTITY"

        /**
         * 如果是从key为[PARAM_LIST_USER_ENTITY]的列表进入，先传入该key，再传入 [PROFILE_IN_LIST_INDEX] 表示ViewPager应该显示的Item
         */
        const val PROFILE_IN_LIST_INDEX = "profile_in_list_index"

        /**
         * 忽略高度适配，主要用于 user profile页面切换动画
         */
        const val FRAGMENT_HEIGHT = "fragment_height"

        /**
         * Strings are matched by exact, case-sensitive equality, so keep each spelling as written.
         * "Message_Chat" and "Message_chat_room" differ in the case of "chat", so a check against
         * one never matches the other.
         */
        const val PAGE_FROM_BROWSE = "Browse"
        const val PAGE_FROM_MESSAGE = "Message"
        const val PAGE_FROM_MESSAGE_CHAT = "Message_Chat"
        const val PAGE_FROM_MESSAGE_CHAT_ROOM = "Message_chat_room"
        const val PAGE_FROM_MESSAGE_ALBUM = "Message_Album"

        const val PAGE_FROM_MATCHES = "Matches"
        const val PAGE_FROM_VIEWED_ME = "Viewed_Me"
        const val PAGE_FROM_LIKES_ME = "Likes_Me"
        const val PAGE_FROM_SPARK = "Spark"
        const val PAGE_FROM_CERTIFIED = "Certified"
        const val PAGE_FROM_PREVIEW = "Preview"
        const val PAGE_FROM_MY_LIKES = "My_Likes"
        const val PAGE_FROM_REVERSE_MATCH = "Reverse_Match"

        /**
         * This group is all lower case, unlike the capitalised names above. A comparison that
         * lower-cased its input would match these values but not, for example, "Browse".
         */
        const val PAGE_FROM_BLOG = "blog"
        const val PAGE_FROM_INSPIRATIONAL_STORY = "inspirational_story"
        const val PAGE_FROM_COMPANION_COMMENT = "companion_comment"
        const val PAGE_FROM_VALUABLE_IDEA = "valuable_idea"

        const val PAGE_FROM_LGBT_DIALOG = "Lgbt_month_dialog"
        const val PAGE_FROM_BOTTLE = "bottle"
        const val PAGE_FROM_BISEXUAL = "bisexual"
        const val PAGE_FROM_PREMIUM = "Premium_Member_List"

        const val PAGE_FROM_BOOST_LIST = "Boost_list"
        const val PAGE_FROM_BOOST_TOP = "Boost_top"

        const val PAGE_FROM_SPENT_RECORD = "Spent_Record"

        const val PAGE_FROM_PROFILE_COMMENT = "Profile_Comment" //从profile comment页面进入
        const val PAGE_FROM_MOMENTS = "Moments" //从Moments页面进入
        const val PAGE_FROM_APP_CENTER_REVIEW = "app_center_review"

        /**
         * Unlike its neighbours, this value repeats the constant's own name in upper case instead
         * of a short page name.
         */
        const val PAGE_FROM_SHOW_OFF_YOUR_PICS = "PAGE_FROM_SHOW_OFF_YOUR_PICS"

        const val PAGE_FROM_PRIVATE_ALBUM_REQUESTS_LIST = "Private_album_requests_list"

        /**
         * PAGE_FROM holds "Page_from". None of the PAGE_FROM_* strings above equals it, so it
         * cannot be confused with any of them.
         */
        const val PAGE_FROM = "Page_from"
        const val HELP_CENTER_ENTITY = "Help_center_entity" //String
        const val CAREER_ITEM_MODEL = "career_item_model" //String
        const val SHOW_RATE_US = "showRateUs" //boolean of jump rate us dialog
        const val SHOW_GO_SEARCH = "showGoSearch" //boolean

        /**
         * 跳转相册并高亮相册
         */
        const val JUMP_TO_ALBUM = "jumpToAlbum"
    }

    /**
     * Extras that share one bundle need distinct key strings, because a second put under an equal
     * string replaces the first. All the values in this object are distinct.
     */
    object EditProfile {
        const val PATH = "/user/editProfile"
        const val KEY_TAB_EDIT = "key_tab_edit"

        /**
         * 基本信息的key值
         */
        const val KEY_INFO = "my_info"
        /**
         * 选择staring sign/ethnicity/languages spoken key
         */
        const val KEY_MY_BASICS = "my_basics"
        /**
         * Prefixes are mixed ("key_choose_music" beside "choose_question"), so copy each value
         * exactly rather than deriving it from the constant's name.
         */
        const val KEY_CHOOSE_MORE_INFO = "choose_more_info"
        const val KEY_CHOOSE_MUSIC = "key_choose_music"
        const val KEY_CHOOSE_QUESTION = "choose_question"
        const val KEY_CHOOSE_BUSINESS = "choose_business"
        const val KEY_CHOOSE_CONDITION = "choose_condition"
        const val KEY_CHOOSE_HELP_CENTER = "chosse_help_center"
        const val KEY_CHOOSE_QUOTE = "choose_quote"
        const val KEY_CHOOSE_JOKES = "choose_jokes"
        const val KEY_CHOOSE_FIRST_DATE_IDEAS = "choose_first_date_ideas"
        const val KEY_CHOOSE_SHAPE = "choose_shape"
        const val KEY_CHOOSE_INCOME = "choose_income"
        const val KEY_MY_PERSONALITY = "my_personality"

        const val KEY_MY_CUSTOMIZED_TAGS = "customized_tags"

        /**
         * 是否允许直接返回上个页面
         */
        const val KEY_ALLOW_DIRECT_BACK = "allow_direct_back"
    }

    object EditProfileContent{
        const val PATH = "/user/editProfileContent"
    }

    object FunQuestion {
        const val PATH = "/user/funQuestion"
        const val HAS_QUESTION = "HAS_QUESTION"
        const val EDIT_QUESTION_DATA_KEY = "question_data_key"
    }

    /**
     * This is a separate destination from FunQuestion. FunQuestion's argument keys are declared
     * only on FunQuestion, not here.
     */
    object FunQuestion2 {
        const val PATH = "/user/funQuestion2"
    }

    object FavoriteThing {
        const val PATH = "/user/favoriteThing"
    }

    object EditHobbies {
        const val PATH = "/user/edit_hobbies"
    }

    /**
     * One object holds two unrelated paths. Both start with "/user/", and their screen names
     * differ.
     */
    object DownloadCertificate {
        const val PATH = "/user/downloadCertificate"
        const val QUALITY_SINGLE_PATH = "/user/downloadQualitySingleCertificate"
    }

    /**
     * 相册管理
     */
    object ManagePhoto {
        const val PATH = "/user/managePhoto"
    }

    /**
     * The path keeps an upper-case "M" ("/user/ManagePhotoAccess"), while ManagePhoto uses
     * "/user/managePhoto". Paths compare exactly, so these are unrelated strings and the case must
     * be kept.
     */
    object ManagePhotoAccess {
        const val PATH = "/user/ManagePhotoAccess"
        const val ACCESS_PRIVATE = "access_private"
        const val REQUEST_PHOTO_TYPE = "requestType"
    }

    object Coins {
        const val PATH = "/user/coins"
        const val UPGRADE_BANNER_LIST = "UPGRADE_BANNER_LIST"
    }

    object EditBasicInfo {
        const val PATH = "/user/editInfo"
    }

    object ChangeUsername {
        const val PATH = "/user/changeUser"
        const val EDIT_CURRENT_USERNAME = "EDIT_CURRENT_USERNAME"
    }

    /**
     * 在UserProfile页面获取用户id,头像后，
     * 跳转相册添加自定义相册
     */
    object CustomAlbum {
        const val PATH = "/user/customAlbum"
        const val KEY_CUSTOM_ALBUM_ENTITY = "keyCustomAlbumEntity"
    }

    object Authority {
        const val PATH = "/user/authority"
        const val SHOW_GOLD_PARAM = "SHOW_GOLD_PARAM"

        /**
         * This shares its constant name with PrideMonth.KEY_OPEN_FROM but not its value. It is
         * "key_open_from" in lower case, while that one is "KEY_OPEN_FROM", so the two read
         * different extras.
         */
        const val KEY_OPEN_FROM = "key_open_from"//RequestVerifyActivity

    }

    /**
     * This path is separate from Authority.PATH and has no keys of its own.
     */
    object AuthorityForNotGold {
        const val PATH = "/user/AuthorityForNotGold"
    }

    object InstagramWebOauth {
        const val PATH = "/user/instagramWebOauth"
        const val KEY_SINGLE_PAGE_LIMIT = "key_single_page_limit" //传进来的标记limit值。用来过滤回调中不能获取照片的情况
    }

    object VerifyIncome {
        const val PATH = "/user/verifyIncome"
    }

    object VerifyEmail {
        const val PATH = "/user/verifyEmail"

        const val NEED_SEND_CODE = "need_send_code"

        /**
         * 注册界面跳转过来，绑定成功后直接退出，封装类 VerifyEmailActivityContract
         */
        const val IS_FROM_REGISTER = "is_from_register"
    }

    object ShareStory {
        const val PATH = "/user/shareYourStory"
    }

    object Certified {
        const val PATH = "/user/certified"
    }

    object EditMyPreference {
        const val PATH = "/user/editMyPreference"
    }

    object EditMyFirstDateIdea {
        const val PATH = "/user/editMyFirstDateIdea"
    }

    object EditMyHelpCenter {
        const val PATH = "/user/editMyHelpCenter"
        //加油message content
        const val HELP_CENTER_CONTENT = "HELP_CENTER_CONTENT"
    }

    object EditMyVolunteerWork {
        const val PATH = "/user/editMyVolunteerWork"
        const val VOLUNTEER_CONTENT = "VOLUNTEER_CONTENT"
        const val VOLUNTEER_PHOTO_LIST = "VOLUNTEER_PHOTO_LIST"
    }

    object ProfileCompletion {
        const val PATH = "/user/profileCompletion"
    }

    object BookMark {
        const val PATH = "/user/bookMark"
    }

    object RequestPublicPhoto {
        const val PATH = "/user/RequestPublicPhoto"
    }

    object PhotoComment {
        const val PATH = "/user/photoComment"
        const val KEY_PHOTO = "key_photo" //photo list entity
        /**
         * Same value, "key_profile_id", as ProfileComment.KEY_PROFILE_ID, so either constant names
         * the same extra.
         */
        const val KEY_PROFILE_ID = "key_profile_id"
        const val KEY_ATTACH_ID = "key_attach_id"
        const val KEY_FROM_PREVIEW = "key_from_preview" //是否是从预览页来的，用于设置跳转到userprofile的flag
        const val PARAM_USER_ENTITY = "user_entity"
    }

    object BoostRecord {
        const val PATH = "/user/boostRecord"
        const val BOOST_RECORD_PROFILE_ID = "boost_record_profile_id"
        const val BOOST_RECORD_AVATAR = "boost_record_avatar"
        const val BOOST_RECORD_USER_NAME = "boost_record_user_name"
    }

    object CompleteInfo {
        const val PATH = "/user/CompleteInfo"
        /**
         * This is not the same key as VerifyEmail.IS_FROM_REGISTER: one is "key_from_register",
         * the other "is_from_register".
         */
        const val KEY_FROM_REGISTER = "key_from_register"
    }

    object ConsultAdvisor {
        const val PATH = "/user/consultAdvisor"
    }


    //花样年华
    object BisexualTendency {
        /**
         * Three paths in one object, one per screen. Each ends in a different suffix, and none has
         * keys declared here.
         */
        const val PATH = "/user/BisexualTendency"
        const val PATH_QUESTION = "/user/BisexualTendencyQuestion"
        const val PATH_RESULT = "/user/BisexualTendencyResult"
    }


    object SpecificQuestions {
        const val PATH = "/user/specificQuestions"
        const val KEY_SHOW_ADD_BUTTON = "show_add_button"
        const val KEY_SHOW_ADD_COMMENT = "show_add_comment"
        /**
         * The name matches KEY_PROFILE_ID in PhotoComment and ProfileComment, but the value is
         * "profId". It is a different extra, so the constants cannot be swapped.
         */
        const val KEY_PROFILE_ID = "profId"

    }

    object QuestionCategories {
        const val PATH = "/user/question_categories"
    }

    object QuestionList {
        const val PATH = "/user/question_list"
        const val CATEGORIES_ID = "categories_id"
    }

    object PrideMonth {
        const val PATH = "/user/pride/month"

        const val KEY_OPEN_FROM = "KEY_OPEN_FROM"  //navigate page
        const val KEY_OPEN_FROM_MAIN = "KEY_OPEN_FROM_MAIN" //from home page
        const val KEY_OPEN_FROM_PROFILE = "KEY_OPEN_FROM_PROFILE"//from profile page
    }

    object SpotifyMusic {
        const val PATH = "/user/spotifyMusic"
        const val KEY_IS_FORM_APP_CENTER = "isFormAppCenter"
    }

    object UserMeTab {
        const val PATH = "/user/meTab"
        const val EDIT_USER_DATA_KEY = "edit_user_data_key"
    }

    object Verifications {
        const val PATH = "/user/verifications"
        const val KEY_QUALITY_SINGLE = "key_quality_single" //Bundle of [RequestVerifyActivityContract]
    }

    object CustomVerifyIdPreview {
        const val PATH = "/user/customVerifyIdPreview"
    }


    object PhotoFilter {
        const val PATH = "/user/photoFilter"
        const val KEY_IMAGE_ATTACH_ID = "attachId"
        const val KEY_IMAGE_CAPTION = "caption"
        /**
         * These values are short camelCase names ("attachId", "caption", "photoPath"), unlike the
         * snake_case used by most keys in this object tree. Match them as written.
         */
        const val KEY_PHOTO_PATH = "photoPath"
    }

    object Answered {
        const val PATH = "/user/answered"
        const val IS_SECOND_EDITION = "is_second_edition"
    }

    object AnsweredPreview {
        const val PATH = "/user/answeredPreview"
        /**
         * Same value, "user_id", as VerifyId.USER_ID and VerifyBySelfie.USER_ID, so all three name
         * one extra.
         */
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_AVATAR = "answered_avatar"
    }

    object ProfileComment {
        const val PATH = "/user/profileComment"
        const val KEY_PROFILE_COMMENT_COUNT = "key_profile_comment_count"
        /**
         * Same value as PhotoComment.KEY_FROM_PREVIEW, so the two constants are interchangeable as
         * keys.
         */
        const val KEY_FROM_PREVIEW = "key_from_preview"
        const val KEY_PROFILE_ID = "key_profile_id"
        const val KEY_PROFILE_NAME = "key_profile_name"
    }

    object CameraPhotoPreview {
        const val PATH = "/user/cameraPhotoPreview"
    }

    object QualitySingle {
        const val PATH = "/user/verifyQualitySingle"
    }

    object VerifyTakePhoto {
        const val PATH = "/user/verifyTakePhoto"
        const val VERIFY_PHOTO_GUIDE_URL = "guideUrl"
        const val VERIFY_PHOTO_VERTICAL_GUIDE_URL = "vertical_guideUrl"
    }

    object VerifyIdByRecordGuide{
        const val PATH = "/user/verifyIdByRecordGuide"
        const val IS_SHOW_REJECT_DIALOG = "is_show_reject_dialog"
    }

    object VerifyIdByRecord{
        const val PATH = "/user/verifyIdByRecord"
        /**
         * The value "open_from" is also used by VerifyVideoUpload.OPEN_FROM.
         */
        const val OPEN_FROM = "open_from"
        /**
         * One value contains a space ("Verify pop") and the other is the two-letter "ME". Compare
         * them only by exact equality.
         */
        const val FROM_VERIFY_DIALOG = "Verify pop"
        const val FROM_VERIFY_VERIFICATION = "ME"
    }

    object VerifyId {
        const val PATH = "/user/verifyId"
        const val USER_ID = "user_id"
    }

    object VerifyIdPreview {
        const val PATH = "/user/verifyIdPreview"
    }

    object VerifyBySelfie{
        const val PATH = "/user/verifyBySelfie"
        const val GESTURE_PIC = "gesture_pic"
        /**
         * This pairs with GESTURE_PIC above: two separate keys, so the plain and vertical pictures
         * travel as separate extras.
         */
        const val GESTURE_VERTICAL_PIC = "gesture_vertical_pic"
        const val CAMERA_RESULT = "camera_result"
        const val USER_ID = "user_id"
        const val VERIFY_KEY = "verify_key"
    }

    object VerifyVideoPreView{
        const val PATH = "/user/VerifyVideoPreView"
        /**
         * VerifyVideoPreView, VerifyVideoUpload and VerifyVideoCompared all declare the same three
         * values ("uri", "videoPath", "duration"). Extras written with one object's constants are
         * read correctly with another's, and changing a value in only one object breaks that
         * match.
         */
        const val FROM_VERIFY_VIDEO_URI = "uri"
        const val FROM_VERIFY_VIDEO_PATH = "videoPath"
        const val FROM_VERIFY_VIDEO_DURATION = "duration"
    }
    object VerifyVideoUpload {
        const val PATH = "/user/VerifyVideoUpload"
        const val FROM_VERIFY_VIDEO_URI = "uri"
        const val FROM_VERIFY_VIDEO_PATH = "videoPath"
        const val FROM_VERIFY_VIDEO_DURATION = "duration"
        /**
         * Only VerifyVideoUpload adds this key among the three video objects. Its value matches
         * VerifyIdByRecord.OPEN_FROM.
         */
        const val OPEN_FROM = "open_from"
    }

    object VerifyVideoCompared{
        const val PATH = "/user/VerifyVideoCompared"
        const val FROM_VERIFY_VIDEO_URI = "uri"
        const val FROM_VERIFY_VIDEO_PATH = "videoPath"
        const val FROM_VERIFY_VIDEO_DURATION = "duration"
    }

    object EditFunQuestion {
        /**
         * This path ("/user/editFunQuestion") is distinct from both FunQuestion paths and has no
         * keys declared here.
         */
        const val PATH = "/user/editFunQuestion"
    }
}
