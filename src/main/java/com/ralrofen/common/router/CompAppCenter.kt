/*
 * Groups route path strings and argument key names for the app center tab and its feature screens,
 * with one nested object per screen. Each object usually has a PATH, and some add paths for
 * sub-pages or keys for values passed to that screen. Every member is a const val, so the compiler
 * copies the literal into each caller; changing a value means rebuilding every module that reads
 * it. Nothing keeps state and no call order applies. A sender and a receiver only agree when both
 * use the same constant.
 */
package com.ralrofen.common.router

object CompAppCenter {
    object TabAppCenter {
        const val PATH = "/tabAppCenter/appCenter"
        /**
         * The tab has one main path and three sub-page paths. Each string is distinct, so a lookup
         * by path resolves to exactly one target.
         */
        const val SUB_APP_CENTER_PATH = "/tabAppCenter/subAppCenter"
        const val SUB_EVENT_PATH = "/tabAppCenter/subEventPath"
        const val SUB_MINE_EVENT_PATH = "/tabAppCenter/subMineEventPath"
    }

    /**
     * 在社交平台上标注或者提及你
     */
    object SocialMediaBadges {
        const val PATH = "/tabAppCenter/socialMediaBadges"
    }

    /**
     * 在社交平台上标注或者提及你 详细页
     *
     */
    object SocialMediaBadgesDetail {
        const val PATH = "/tabAppCenter/socialMediaBadgesDetail"

        /**
         * These six keys name the values handed to the detail page. Their strings are upper-case,
         * so readers must use these constants, because a lower-case literal would not match.
         */
        const val ITEM_TYPE = "ITEM_TYPE"
        const val ITEM_NAME = "ITEM_NAME"
        const val ITEM_URL = "ITEM_URL"
        const val ITEM_STATUS = "ITEM_STATUS"
        const val ITEM_TIP = "ITEM_TIP"
        const val ITEM_ATTACHMENTS = "ITEM_ATTACHMENTS"
    }

    object MillionaireTest {
        const val PATH = "/tabAppCenter/millionaire_test"
        /**
         * Besides PATH, three more paths address the test's main, question list and result pages.
         * TEST_TYPE is the key for the value passed in.
         */
        const val PATH_FRG_MAIN_TEST = "/tabAppCenter/main_millionaire_test"
        const val PATH_FRG_QUESTION_LIST = "/tabAppCenter/millionaire_test_queslist"
        const val PATH_FRG_RESULT_TEST = "/tabAppCenter/main_millionaire_result"

        const val TEST_TYPE = "test_type"
    }

    object CareerStories {
        const val PATH = "/tabAppCenter/business_career"
    }

    object CareerMyStories {
        const val PATH = "/tabAppCenter/my_career_stories"
        /**
         * This is a key for a flag passed to the my-stories screen. The edit screen has its own
         * path on the next line.
         */
        const val KEY_SHOULD_FINISH_PREVIEW = "key_should_finish_preview"
        const val PATH_EDIT_MY_CAREER_STORIES = "/tabAppCenter/edit_my_career_stories"
    }

    /**
     * 服务流程
     */
    object MyExperience {
        const val PATH = "/tabAppCenter/my_experience"
    }

    /**
     * My Angel Fund
     */
    object AngleFund {
        const val PATH = "/tabAppCenter/angleFund"
        /**
         * The key string is FUND_ID even though the constant is named for an entity. Code reading
         * it must use this constant rather than guess the text from the name.
         */
        const val FUND_ENTITY = "FUND_ID"
    }

    /**
     * match or not image
     */
    object MatchOrNotImage {
        const val PATH = "/tabAppCenter/matchOrNotImage"
    }

    /**
     * Show off your Pics
     */
    object ShowOffYourPics {
        const val PATH = "/tabAppCenter/showOffYourPics"
    }
    /**
     * The add screen is a separate object with only a path, so it carries no keys of its own.
     */
    object ShowOffYourPicsAdd {
        const val PATH = "/tabAppCenter/showOffYourPicsAdd"
    }
    /**
     * Show off your Pics details
     */
    object ShowOffYourPicsDetails {
        const val PATH = "/tabAppCenter/showOffYourPicsDetails"

        /**
         * These are the two argument keys for the details page; their strings match their constant
         * names exactly.
         */
        const val KEY_SHOW_OFF_YOUR_PICS_DETAILS = "KEY_SHOW_OFF_YOUR_PICS_DETAILS"
        const val KEY_HAS_DELETE_ACTION = "KEY_HAS_DELETE_ACTION"
    }

    /**
     * Upscale Wedding Invitation
     */
    object UpscaleWedding {
        const val PATH = "/tabAppCenter/unscaleWedding"
    }

    /**
     * Our dating gallery
     */
    object DatingGallery {
        const val PATH = "/tabAppCenter/dating_gallery"
    }

    /**
     * Help Center (帮助中心)
     */
    object HelpCenter {
        const val PATH = "/tabAppCenter/help_center"
    }

    /**
     * The help center detail page has its own object and defines no argument keys.
     */
    object HelpCenterDetail {
        const val PATH = "/tabAppCenter/help_center_detail"
    }

    object QuotesList {
        const val PATH = "/tabAppCenter/quotes_list"
    }
    object QuotesEdit {
        const val PATH = "/tabAppCenter/quotes_edit"
    }

    object InnovationIdea {
        const val PATH = "/tabAppCenter/innovation_idea"
        const val PATH_GUIDE = "/tabAppCenter/innovation_idea_guide"
    }
    object STDTreatmentStory {
        /**
         * There are three paths under /tabAppCenter/std_story: the list, its details and adding a
         * story.
         */
        const val ADD_STORY_PATH = "/tabAppCenter/std_story/add"
        const val DETAILS_PATH = "/tabAppCenter/std_story/details"
        const val PATH = "/tabAppCenter/std_story"

        /**
         * STDInspirationalStory.STORY_ENTITY uses the same string, story_entity. The two keys
         * therefore match at runtime even though they sit in different objects.
         */
        const val STORY_ENTITY = "story_entity"
    }

    object LifeWishList {
        const val PATH = "/tabAppCenter/lifeWishList"
    }

    object EditLifeWish {
        const val PATH = "/tabAppCenter/editLifeWish" //编辑life of wish
    }

    object EditAppCenter {
        const val PATH = "/tabAppCenter/editAppCenter"
    }

    object PrivateNote {
        /**
         * Unlike the rest of this object, this path starts with /message rather than
         * /tabAppCenter. OTHER_USER_ID is the key for the other user's id.
         */
        const val PATH = "/message/privateNote"
        const val OTHER_USER_ID = "OTHER_USER_ID"
    }

    object PetFeed {
        const val PATH = "/tabAppCenter/petFeed"
    }

    object EditCareerList {
        const val PATH = "/tabAppCenter/edit_career_list"
    }

    object KeepBodyShape {
        const val PATH = "/tabAppCenter/keep_body_shape"
    }
    object EditBodyShape {
        const val PATH = "/tabAppCenter/edit_body_shape"
    }

    object FriendlyJokes {
        const val PATH = "/tabAppCenter/friendly_jokes"
        /**
         * These are the keys for the jokes screens. The details screen reuses this object through
         * DETAILS_PATH rather than having its own object.
         */
        const val JOKES_INFO = "jokes_info"
        const val PAGE_TITLE = "page_title"
        const val SHOW_KEY_BOARD="show_key_board"

        const val DETAILS_PATH = "/tabAppCenter/jokes_details"
    }

    object EditFriendlyJokes {
        const val PATH = "/tabAppCenter/edit_friendly_jokes"
    }

    object UserFriendlyJokes {
        const val PATH = "/tabAppCenter/user_friendly_jokes"
        /**
         * KEY_PROFILE_ID and KEY_TITLE_NAME have the same strings as the keys of the same names in
         * CompBlog.UserBlog, so a value put under one is found under the other.
         */
        const val USER_INFO = "user_info"
        const val KEY_PROFILE_ID = "key_profile_id"
        const val KEY_TITLE_NAME = "key_title_name"
    }

    object EditRecommendCommunity {
        const val PATH = "/tabAppCenter/edit_recommend_community"
    }

    object RecommendCommunity {
        const val PATH = "/tabAppCenter/recommend_community"
    }



    /**
     * FirstDateIdea
     */
    object FirstDateIdea {
        const val PATH = "/tabAppCenter/first_date_idea"
    }

    /**
     * DraftBottle
     */
    object DraftBottle {
        /**
         * The draft bottle list and the page for posting a bottle use two separate objects, each
         * holding only a path.
         */
        const val PATH = "/tabAppCenter/draftBottle"
    }
    /**
     * PostDraftBottle
     */
    object PostDraftBottle {
        const val PATH = "/tabAppCenter/postDraftBottle"
    }


    /**
     * STD help center
     */

    object STDInspirationalStory {
        const val PATH = "/tabAppCenter/std_inspirational_story"
        const val DETAILS_PATH = "/tabAppCenter/std_inspirational_story/details"
        const val ADD_STORY_PATH = "/tabAppCenter/std_inspirational_story/add"

        const val STORY_ENTITY = "story_entity"
    }

    object STD {
        /**
         * STD has a list path, a details path that takes question_id as its key, and a submit
         * path, all kept as separate constants.
         */
        const val PATH = "/tabAppCenter/std"

        const val DETAILS_PATH = "/tabAppCenter/std_details"
        const val DETAILS_QUESTION_ID = "question_id"
        const val SUBMIT_PATH = "/tabAppCenter/std_submit"
    }

    /**
     * discreet icons
     */
    object DiscreetIcons {
        const val PATH = "/tabAppCenter/discreet_icons"
    }

    /**
     * draft reply
     */
    object DraftReply {
        const val PATH = "/tabAppCenter/draftReply"

        /**
         * These two keys carry the draft being replied to and a user availability value. The
         * settings page for replies is in the next object.
         */
        const val KEY_BOTTLE_DRAFT = "key_bottle_draft"
        const val KEY_USER_AVAILABLE = "key_user_available"
    }

    object DraftReplySetting {
        const val PATH = "/tabAppCenter/draftReplySetting"
    }

    object SuccessStory {
        const val PATH = "/tabAppCenter/success_story"
    }

    object MoreInfoStory {
        /**
         * The story keys use the short strings title, hint and type. Any other argument with one
         * of those names passed alongside would share the same key.
         */
        const val KEY_STORY_TITLE = "title"
        const val KEY_STORY_HINT = "hint"
        const val KEY_STORY_TYPE = "type"

        const val PATH = "/tabAppCenter/moreInfoStory"
    }

    object MoreInfoDetail {
        const val PATH = "/tabAppCenter/more_info_detail"

        /**
         * This screen reads four keys: a category name, two display flags and the entity being
         * shown.
         */
        const val CATEGORY_NAME = "category_name"
        const val KEY_SHOW_PHOTOS = "key_show_photos"
        const val KEY_SHOW_SOFTBOARD = "key_show_softboard"
        const val MORE_INFO_ENTITY = "more_info_entity"
    }

    object SuccessStoryInfoDetail {
        const val PATH = "/tabAppCenter/success_story_info_detail"

        /**
         * The key string is info_entity, which is shorter than the constant name.
         */
        const val SUCCESS_INFO_INFO_ENTITY = "info_entity"
    }
}
