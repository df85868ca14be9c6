/*
 * Groups, per screen, a route path under "/common/" with the names of the extras sent to or
 * returned from that screen, each set nested in its own object. A caller and the screen it opens
 * stay in step by using the same constant rather than retyping the string. All members are const
 * val, so their values are copied into every call site at compile time, and changing one means
 * rebuilding each module that uses it. Report is the one group with no path; it holds only string
 * type codes.
 */
package com.ralrofen.common.router

object CompCommon {
    /**
     * Mixes two kinds of members: string constants that name extras, and Int PHOTO_TYPE_* codes.
     */
    object AddPhoto {
        const val PATH = "/common/addPhoto"
        const val TITLE = "title"
        const val IS_ACCOUNT_SUSPENDED = "is_account_suspended"
        const val PHOTO_TYPE = "photo_type"
        const val CUSTOM_ALBUM_ID = "customAlbumId"
        const val SHOW_BOTTOM_TIP = "show_bottom_tip"
        const val SUPPORT_CAMERA = "support_camera"
        const val SUPPORT_EDIT = "support_edit"
        const val SUPPORT_MUTABLE = "support_mutable"
        const val SUPPORT_PHOTO = "support_photo"
        const val SELECT_PHOTOS = "select_photos"
        const val USER_ID = "user_id"
        /**
         * Holds the same string as Gallery.DES_SHOW, so a value stored under either constant can
         * be read with the other.
         */
        const val DES_SHOW = "text_show"
        const val IS_UPDATE_PHOTOS = "is_update_photo"
        /**
         * The photo type codes are plain Ints with no enum behind them, so nothing keeps two names
         * from sharing a number, and a check on the number alone cannot tell such names apart.
         */
        const val PHOTO_TYPE_PUBLIC = 1  //公开相册
        const val PHOTO_TYPE_PRIVATE = 2       //私有相册
        const val PHOTO_TYPE_AVATAR = 4 //头像
        const val PHOTO_TYPE_LUXURIES = 9 //相册
        const val PHOTO_TYPE_VERIFY = 3 //Verify Yourself
        /**
         * Has the same value, 4, as PHOTO_TYPE_AVATAR, so a comparison against 4 matches both
         * names.
         */
        const val PHOTO_UPLOAD_TYPE_INS = 4 //ins
        const val PHOTO_TYPE_VERIFY_RETRY = 200
        const val PHOTO_TYPE_LUXURY = 5     //恋爱证书
        const val PHOTO_TYPE_CUSTOM = 15    //自定义相册
        const val PHOTO_TYPE_PET = 12    //宠物相册
        /**
         * Has the same value, 5, as PHOTO_TYPE_LUXURY, so these two names cannot be told apart by
         * number.
         */
        const val PHOTO_TYPE_VERIFY_INCOME = 5 //Verify INCOME
        const val PHOTO_TYPE_CONTEST =40     //选美比赛
        const val PHOTO_TYPE_MOMENT = 25     //moment
        //blog上传图片
        const val PHOTO_TYPE_BLOG = 89  //blog
        const val PHOTO_TYPE_EDIT_PUBLIC_PHOTO = 300
        /**
         * Holds the same key string as Gallery.MAX_SELECTED_SIZE.
         */
        const val MAX_SELECTED_SIZE = "max_selected_size"
        //从私密相册点击的请求访问跳转的添加图片
        const val ADD_PHOTO_OPEN_FROM_KEY = "add_photo_open_from_key"
        //通过request access item点击创建自定义相册，添加图片
        const val JUMP_TO_ADD = "jump_to_add"
        /**
         * From 300 upward the codes step by hundreds, up to 1100, which keeps them clear of the
         * smaller codes above; the largest of those is 200.
         */
        const val PHOTO_TYPE_FEEDBACK = 400
        const val PHOTO_TYPE_REPORT = 500
        const val PHOTO_TYPE_SUSPEND_FEEDBACK = 600
        const val PHOTO_TYPE_PUBLIC_VERIFICATION = 700
        const val ADD_PHOTO_FROM_SPARK = "add_photo_from_spark_page"
        const val ADD_PHOTO_FROM_PROFILE_COMPLETE = "add_photo_from_profile_complete"
        const val PHOTO_TYPE_MORE_STORY = 800 //more about me
        const val PHOTO_TYPE_VALUABLE_IDEA = 900
        const val PHOTO_TYPE_REQUEST_PUBLIC_PHOTO = 1000 //public photo
        const val PHOTO_TYPE_UPLOAD_MAIN_PHOTO = 1100 // Upload main photo
    }

    /**
     * Key spelling here mixes upper and lower case, and key lookups compare the exact string, so
     * "IS_SHOW_BLOCK" and "is_show_block" would count as different keys.
     */
    object PhotoBrowser {
        const val PATH = "/common/photoBrowser"
        const val IS_ANONYMOUS = "is_anonymous"
        const val IS_SHOW_BLOCK = "IS_SHOW_BLOCK"
        const val CONTENT_ID = "content_id"
        const val IS_SHOW_REPORT = "IS_SHOW_REPORT"
        const val IS_BLOCK_FINISH_PAGE = "IS_BLOCK_FINISH_PAGE"
        const val OPEN_FROM = "OPEN_FROM"
        const val OPEN_FROM_CHAT = "OPEN_FROM_chat"
        const val IS_CHAT_CUSTOM_STICKER = "IS_CHAT_CUSTOM_STICKER"
        const val IS_PREVIEW = "is_preview"
        const val IS_TO_BACK_COMMENT = "IS_TO_BACK_COMMENT"
        const val IS_SHOW_TOP_NUM = "is_show_top_num"
        const val OPEN_FROM_PROFILE = "open_form_profile"
        const val OPEN_FROM_MORE_INFO_EDIT = "open_from_more_info_edit"
        const val IS_CAN_COMMENT = "IS_CAN_COMMENT"
        /**
         * Holds the same string as PlayVideo.PARAM_USER_ID.
         */
        const val PARAM_USER_ID = "PARAM_USER_ID"
        const val ITEM_COMPANION_ID = "companionId"
        const val PARAM_PHOTOS = "photos"
        const val PARAM_INDEX = "index"
        const val PARAM_USER_ENTITY = "user_entity"
        /**
         * An Int rather than a key name, and the only non-string member of PhotoBrowser.
         */
        const val RESULT_CLICK_REQUEST_PRIVATE_ALBUM_ACCESS = 1
    }

    object Gallery {
        const val PATH = "/common/gallery"
        const val SELECTED_ASSETS = "selected_assets"
        const val SELECT_TYPE = "select_type"
        const val MAX_SELECTED_SIZE = "max_selected_size"
        const val DES_SHOW = "text_show"
        const val SHOW_BOTTOM_TIP = "show_bottom_tip"
        const val REVIEW_SHOW = "review_show"
        const val TRIMMABLE = "trimmable"
        const val SELECT_MIN_DURATION = "min_duration"
        const val SELECT_MAX_DURATION = "max_duration"
        const val OPEN_FROM_CHAT = "open_from_chat"
        const val GALLERY_TITLE = "gallery_title"
        const val MIN_IMAGE_WIDTH = "minImageWidth"
        const val MIN_IMAGE_HEIGHT = "minImageHeight"
        const val USE_ID_CAMERA = "use_id_camera"
    }

    object GallerySMCard {
        const val PATH = "/common/gallerySmCard"
        const val CHOICE_POSITION = "choice_position"
    }

    object ChooseLocationMap {
        const val PATH = "/common/chooseMap"
        /**
         * The string value ends in "_STR" while the constant name does not, so a search for the
         * literal key must use the value.
         */
        const val RESULT_CURRENT_LOCATION = "RESULT_CURRENT_LOCATION_STR"
    }

    object AlbumFolder {
        const val PATH = "/common/albumFolder"
        const val FOLDER_RESULT = "folder_result"
    }

    object GalleryCamera {
        const val PATH = "/common/galleryCamera"
        const val CAMERA_RESULT = "camera_result"
    }

    object EditPhoto{
        const val PATH = "/common/editPhoto"
        const val NEED_CARTOON = "needCartoon"
    }

    /**
     * A separate route from EditPhoto, with keys of its own; neither object reuses the other's key
     * strings.
     */
    object EditPhoto2 {
        const val PATH = "/common/editPhoto2"
        const val EDIT_PHOTO_PATHS = "edit_photo_paths"
        const val CROP_RATIO = "crop_ratio"
    }

    object AddCaption{
        const val PATH = "/common/addCaption"
        const val NEED_CAPTION = "needCaption"
    }

    object PlayVideo{
        const val PATH = "/common/playVideo"
        const val PARAM_VIDEO_ENTITY = "PARAM_VIDEO_ENTITY"
        const val PARAM_USER_ID = "PARAM_USER_ID"
    }

    /**
     * These codes are Strings, so they are compared as text, and "5" here has nothing to do with
     * the Int photo code 5 in AddPhoto.
     */
    object Report {
        const val REPORT_PHOTO_TYPE = "5"
        const val REPORT_OTHER_TYPE = "3"
        const val REPORT_MOMENT_TYPE = "6"
        const val REPORT_BLOG_TYPE = "9"
        const val REPORT_CHATROOM_TYPE = "13"
        const val REPORT_CUSTOM_STICKER_TYPE = "10"
        const val REPORT_COMPANION_TYPE = "11"
    }

    object PhoneNumber {
        const val PATH = "/common/phoneNumber"
    }

    object Festival {
        const val PATH = "/common/festival"
        const val EVENT_ID = "event_id"
    }

    object OptimizeProduct {
        const val PATH = "/common/optimizeProduct"
        const val OPEN_FROM = "open_from"
    }
}
