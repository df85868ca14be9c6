/*
 * Holds route paths and argument key strings for the blog screens. Shared keys sit directly on
 * CompBlog, and several nested objects redeclare the same strings. For example,
 * BlogDetail.KEY_BLOG_ENTITY and CompBlog.KEY_BLOG_ENTITY are both key_blog_entity, so either
 * constant reaches the same value. Like the other router objects, these are const val literals
 * with no state.
 */
package com.ralrofen.common.router

object CompBlog {

    const val KEY_BLOG_ENTITY = "key_blog_entity"

    const val KEY_BLOG_ID = "key_blog_id"
    const val KEY_SHOW_VIEW_COUNT = "key_show_view_count"

    const val KEY_IS_SHOW_HIDDEN = "key_is_show_hidden"

    const val KEY_SHOW_KEYBOARD = "key_show_keyboard"

    const val KEY_HAS_OTHER_BLOG = "key_has_other_blog"

    const val KEY_IS_LIKE_HEART_ICON = "key_is_like_heart_icon"

    object BlogList {
        const val PATH = "/blog/list"
    }

    /**
     * 添加一个blog
     */
    object AddBlog {
        const val PATH = "/blog/addBlog"

        // 添加blog时，需要从哪个入口进来的
        const val OPEN_FROM = "OPEN_FROM"
        /**
         * The value is OPEN_FROM_BLOG even though the constant name says moment. Receivers compare
         * against this constant, not against its name.
         */
        const val OPEN_FROM_MOMENT = "OPEN_FROM_BLOG"
        const val OPEN_FROM_EDIT = "OPEN_FROM_EDIT"

        /**
         * 跳转到编辑blog
         */
        const val BLOG_EDIT_ENTITY = "BLOG_EDIT_ENTITY"

        /**
         * poll
         */
        const val POLL_PATH = "/blog/addPoll"
    }

    object AddBlog2 {
        /**
         * AddBlog2 repeats every key string of AddBlog and the same POLL_PATH; only PATH differs.
         * A value set for one screen is therefore read the same way by the other.
         */
        const val PATH = "/blog/addBlog2"

        // 添加blog时，需要从哪个入口进来的
        const val OPEN_FROM = "OPEN_FROM"
        const val OPEN_FROM_MOMENT = "OPEN_FROM_BLOG"
        const val OPEN_FROM_EDIT = "OPEN_FROM_EDIT"

        /**
         * 跳转到编辑blog
         */
        const val BLOG_EDIT_ENTITY = "BLOG_EDIT_ENTITY"

        /**
         * poll
         */
        const val POLL_PATH = "/blog/addPoll"
    }

    object BlogDetail {
        const val PATH = "/blog/blogDetail"

        const val KEY_BLOG_ENTITY = "key_blog_entity"
        const val KEY_BLOG_ID = "key_blog_id"

        const val KEY_SHOW_KEYBOARD = "key_show_keyboard"
    }

    object HashTag {
        // Activity路径
        const val PATH = "/blog/hashTagBlogs"

        // 需要的参数
        const val KEY_HASH_TAG_TITLE_DESC = "blog/hashTagBlog/title"
        const val KEY_HASH_TAG_TITLE_ID = "blog/hashTagBlog/id"

        const val KEY_HAS_FOLLOW_FEAT = "hasFollowFeat"
    }

    /**
     * 用于自己的界面
     * hidden blog,  discreet blog
     */
    object UserBlog {
        const val PATH = "/blog/userBlog"
        const val KEY_PROFILE_ID = "key_profile_id"
        const val KEY_TITLE_NAME = "key_title_name"
        const val KEY_HAS_OTHER_BLOG = "key_has_other_blog"
        const val KEY_HAS_CONTEST = "key_has_contest"
    }

    /**
     * 设置 blog 可见度
     */
    object BlogSetting {
        // 要跳过来的Activity
        const val PATH = "/blog/setting"
        /**
         * This value is shaped like a path but sits among the argument keys. KEY_OPEN_FROM carries
         * either from_blog or from_poll.
         */
        const val KEY_CREATE_SETTING = "/blog/setting/create"

        // 不同的来源，需要展示的界面也不一样
        const val KEY_OPEN_FROM = "key_open_from"
        const val PARAMS_FROM_BLOG = "from_blog"
        const val PARAMS_FROM_POLL = "from_poll"

    }

    /**
     * blog liker
     */
    object BlogLiker {
        // 要跳过来的Activity
        const val PATH = "/blog/blogLiker"
        // 获得的参数的key
        const val BLOG_LIKE_LIST = "key_blog_like_list"

        /**
         * This is the same string as CompBlog.KEY_BLOG_ID and BlogDetail.KEY_BLOG_ID.
         */
        const val KEY_BLOG_ID = "key_blog_id"
    }

    /**
     * Help fund 界面
     */
    object HelpFund {
        const val PATH = "/blog/help_fund"
        const val ADD_PATH = "/blog/help_fund_add"

        /**
         * The contest_id key is defined once here and is shared by the help fund path and its add
         * path.
         */
        const val CONTEST_ID_KEY = "contest_id"
    }
    object WebPage4Blog {
        // 通用网页界面
        const val PATH = "/blog/web_page_4_blog"
        /**
         * These are the keys for the url and the title passed to the web page.
         */
        const val WEB_URL = "web_url"
        const val WEB_TITLE = "web_title"
    }
}
