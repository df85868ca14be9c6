/*
 * Declares the string keys under which the app saves local values such as flags, counters,
 * timestamps, cached lists and message drafts. Most keys are fixed strings. Others contain the
 * literal marker "(user_id)" or end in "_", and the neighbouring comments describe these as
 * per-user keys (key + userId). The string value, not the constant's name, is what gets stored.
 * Renaming a constant is therefore harmless, but editing a value leaves data already saved under
 * the old text out of reach. Two constants that share a value would read and write the same entry.
 */
package com.ralrofen.common

/**
 * The literal marker text; nothing in this file substitutes it. The many keys below that spell
 * "(user_id)" inline do not follow changes to this constant; only KEY_WINK does.
 */
const val KEY_USER_ID_SAVE = "(user_id)"
/**
 * A plain val built by a string template, so it evaluates to "(user_id)_KEY_WINK_SAVE_CANCEL". In
 * most other per-user keys the marker comes at the end, but here it comes first.
 */
val KEY_WINK = "${KEY_USER_ID_SAVE}_KEY_WINK_SAVE_CANCEL"
const val KEY_NEED_UPDATE_APP = "key_need_update_app"

const val KEY_IS_USER_FIRST_TIME_IN = "key_is_first_time"

//用户修改后的昵称
const val KEY_VERIFY_FIRST_NAME = "key_verify_first_name"
//用户修改后的最后
const val KEY_VERIFY_LAST_NAME = "key_verify_last_name"

//用户资料认证
const val KEY_CERTIFIED_USER_AVATAR = "key_certified_user_avatar"
const val KEY_CERTIFIED_CHOOSE_NAME = "key_certified_choose_name"
/**
 * The stored value says "show_premium" while the name says USER_PREMIUM; code that reads and
 * writes this entry must use this exact value.
 */
const val KEY_CERTIFIED_USER_PREMIUM = "key_certified_show_premium"


const val KEY_CURRENT_TIME = "KEY_CURRENT_TIME"
const val KEY_WINK_COUNT_TODAY = "KEY_WINK_COUnT_TODAY"

//上次登陆email
const val KEY_LAST_LOGIN_EMAIL = "key_last_login_email"

const val KEY_SERVER_CONFIG = "key_server_config"

//设置中的私密照三个条目，第一次点击的记录本地id
const val KEY_SETTINGS_DISCREET_ICON_FIRST = "settings_discreet_icon_first_click"

/**
 * Kept apart from KEY_SETTINGS_DISCREET_ICON_FIRST, so first clicks on list items and first clicks
 * in settings are recorded under separate entries.
 */
const val KEY_ITEM_DISCREET_ICON_FIRST = "item_discreet_icon_first_click"


//第一次打开app时间
const val KEY_FIRST_OPEN_TIME = "key_first_open_time"
//打开app次数
const val KEY_OPEN_APP_COUNT = "KEY_OPEN_APP_COUNT"

//是否显示首页的已给你点赞(key+userId)
const val KEY_IS_SHOW_GREETING_CARD = "KEY_IS_SHOW_GREETING_CARD(user_id)"

//是否需要刷新个人主页照片
const val KEY_NEED_REFRESH_PROFILE_PHOTO = "need_refresh_profile_photo"

//是否灰度测试
const val KEY_IS_AB_TEST = "key_is_ab_test_open"

//私聊备注
const val KEY_PRIVATE_NOTE_NEW = "KEY_PRIVATE_NOTE_NEW(user_id)"

//是否显示找对象悬浮框，没有群组显示true，有群组显示false
const val KEY_CARD_HAS_GUILD = "key_card_has_guild"

//推荐按钮点击超级喜欢在新手引导页面滑动时间和滑动次数，不在新手引导页面清空
const val KEY_CARD_SWIPE_TIME = "key_card_swipe_time"
const val KEY_CARD_SWIPE_RIGHT_TIMES = "key_card_swipe_right_times"

//新手引导记录
const val KEY_GUIDE_CARD_STATUS = "key_guide_view_status"
/**
 * The value of KEY_GUIDE_CARD_STATUS above is "key_guide_view_status", not
 * "key_guide_card_status". This key and that one are still distinct entries.
 */
const val KEY_CURRENT_GUIDE_VIEW = "key_current_guide_view"


/**
 * 黑名单,点击按钮请求接口成功保存本地
 */
const val KEY_CLICK_HIDDEN = "KEY_CLICK_HIDDEN(user_id)"

//本地保存查看了我的id列表（key+userId）
const val KEY_BROWSE_VIEWED_ME_DIALOG = "KEY_BROWSE_VIEWED_ME_DIALOG(user_id)"


const val KEY_CURRENT_CARD_USER_ID = "KEY_CURRENT_CARD_USER_ID"
const val KEY_AUDIO_CHAT_IS_SHOW = "key_audio_chat_is_show"


/**
 * 是否回退到顶部
 */
const val KEY_BACK_TO_TOP_TIP_HAS_SHOW = "KEY_BACK_TO_TOP_TIP_HAS_SHOW"

/**
 * 是否显示搜索筛选tips
 */
const val KEY_SEARCH_FILTER_TIP_HAS_SHOW = "KEY_SEARCH_FILTER_TIP_HAS_SHOW"

/**
 * Here the marker follows an underscore ("_(user_id)"), while other keys append "(user_id)"
 * directly. Keys match character for character, so each spelling must be kept exactly as written.
 */
const val KEY_OPEN_CHAT_COUNT = "key_open_chat_count_(user_id)"

const val KEY_USER_REGISTER_TIME = "key_user_register_time_(user_id)"

/**
 * 是否显示视频聊天气泡
 */
const val KEY_SHOW_VIDEO_CHAT_TIP = "key_show_video_chat_tip_"

const val KEY_CLICK_SUBMIT = "KEY_CLICK_SUBMIT"
const val KEY_CLICK_PROFILE_TIME = "KEY_CLICK_PROFILE_TIME"

/**
 * 进入发现页面点击头像达到一定次数不弹dialog
 */
const val KEY_CLICK_PROFILE_LIST = "KEY_CLICK_PROFILE_LIST"

const val KEY_CLICK_IGNORE_COUNT = "KEY_CLICK_IGNORE_COUNT"

/**
 * 是否阅读知晓XX状态
 */
const val KEY_GOT_IT = "key_got_it"

/**
 * 认证时上传身份证正反面缓存
 */
const val KEY_HAS_UPLOAD_REMIND_PHOTO = "KEY_HAS_UPLOAD_REMIND_PHOTO"

/**
 * 弹出过邮件引导需要验证身份则不再弹出
 */
const val KEY_SHOWED_SPARK_VERIFY = "key_showed_spark_verify_(user_id)"
/**
 * Unlike KEY_OPEN_PAYMENT_COUNT further down, neither this key nor the next carries the (user_id)
 * marker.
 */
const val KEY_OPEN_PAYMENT_PAGE_WITH_COINS_COUNT = "KEY_OPEN_PAYMENT_PAGE_WITH_COINS_COUNT"
const val KEY_OPEN_COINS_PAGE_COUNT = "KEY_OPEN_COINS_PAGE_COUNT"

/**搜索条件保存本地,离开app不保存*/
const val KEY_APP_CENTER_FILTER_SELECT = "KEY_APP_CENTER_FILTER_SELECT"

const val KEY_APP_MEMBER_COUNT = "KEY_APP_MEMBER_COUNT"

/**
 * 发现页定位权限提醒
 */
const val KEY_DISCOVER_LOCATION_PERMISSION_REMIND = "KEY_DISCOVER_LOCATION_PERMISSION_REMIND(user_id)"

/**
 * The custom wink list cache uses a fixed key, while the daily send record on the next line
 * carries the (user_id) marker.
 */
const val KEY_CUSTOM_WINK_LIST_CACHE = "KEY_CUSTOM_WINK_LIST_CACHE"
const val KEY_CUSTOM_WINK_SEND_TODAY = "KEY_CUSTOM_WINK_SEND_TODAY(user_id)"

/**
 * IM认证key，usersig = genUserSig(imClientId)
 */
const val IM_CLIENT_ID = "client_id"

const val KEY_LIVE_SUPPORT_RESTORE_ID = "live_support_restore_id_(user_id)"
/**
 * Has no marker, unlike the restore id key above it.
 */
const val KEY_LIVE_SUPPORT_UNREAD_COUNT = "live_support_unread_count"

//广告
const val KEY_OPEN_APP_ADVERTISEMENT = "key_open_app_advertisement"
//打开app时间
const val KEY_OPEN_APP_TIME = "key_open_app_time"
//打开支付次数
const val KEY_OPEN_PAYMENT_COUNT = "key_open_payment_count_(user_id)"
//打开支付页次数
const val KEY_OPEN_PAYMENT_PAGE_COUNT = "KEY_OPEN_PAYMENT_PAGE_COUNT"
const val KEY_OPEN_APP_SHOW_PAYMENT_TIME_CACHE = "KEY_OPEN_APP_SHOW_PAYMENT_TIME_CACHE"

/**
 * 个性化信息咨询顾问红点本地记录上次点击时间
 */
const val KEY_SHOW_CONSULT_ADVISOR_NEW_TIME = "KEY_SHOW_CONSULT_ADVISOR_NEW_TIME"
/**
 * 新的小红点  key = KEY_SHOW_CUSTOM_WINK_NEW_TIME + user_id
 */
const val KEY_SHOW_CUSTOM_WINK_NEW_TIME = "KEY_SHOW_CUSTOM_WINK_NEW_TIME"
const val KEY_SHOW_TEXT_SIZE_NEW_TIME = "KEY_SHOW_TEXT_SIZE_NEW_TIME"

const val KEY_OPEN_SHOW_AD_COUNT_CACHE = "KEY_OPEN_SHOW_AD_COUNT_CACHE"
/**
 * Unlike its uppercase neighbours, this value is lowercase. The case is part of the key, so it
 * must not be normalised.
 */
const val KEY_OPEN_SHOW_AD_ONCE_CACHE = "key_open_show_ad_once_cache"

const val KEY_OPEN_SHOW_AD_HAS_CLICK_CACHE = "KEY_OPEN_SHOW_AD_HAS_CLICK_CACHE"
const val KEY_OPEN_SHOW_AD_HAS_CLICK_SKIP_CACHE = "KEY_OPEN_SHOW_AD_HAS_CLICK_SKIP_CACHE"

const val KEY_OPEN_TEAM_CHANNEL_CACHE = "KEY_OPEN_TEAM_CHANNEL_CACHE"

const val KEY_SHOW_APP_CENTER_NEW_TIME = "KEY_SHOW_APP_CENTER_NEW_TIME"

/**
 * The stored value contains "APP_AUTO_MESSAGE", which the constant's name does not. It still
 * differs from KEY_SHOW_APP_CENTER_NEW_TIME, so the two red-dot times are kept apart.
 */
const val KEY_SHOW_AUTO_MESSAGE_NEW_TIME = "KEY_SHOW_APP_AUTO_MESSAGE_NEW_TIME"
const val KEY_HAVE_SHOW_CHANGE_LOCATION_TIP_CACHE = "KEY_HAVE_SHOW_CHANGE_LOCATION_TIP_CACHE"

const val KEY_IS_SHOWN_MONEY_TIP = "key_is_shown_money_tip"
const val KEY_TIME_SHOWN_MONTY_TIP = "key_time_shown_monty_tip"

/**
 * 首页已看到米分入口
 */
const val KEY_HAS_SHOWED_DATING_GALLERY = "key_has_showed_dating_gallery"

const val KEY_IS_STAFF_INSTALL_REFERRER = "key_is_staff_install_referrer"
/**
 * A plain string that happens to read like a library enum path; it is not the
 * InstallReferrerClient constant itself.
 */
const val KEY_GOOGLE_INSTALL_REFERRER = "InstallReferrerClient.InstallReferrerResponse.OK"
const val KEY_APPS_FLYER = "onConversionDataSuccess_data"
/**
 * A short value with no "key_" prefix, like IM_CLIENT_ID. It stays separate from every other entry
 * only while no other key here uses the same text.
 */
const val KEY_APPS_FLYER_MEDIA_SOURCE = "media_source"
const val KEY_APPS_FLYER_ALL_JSON = "af_all_json_field"
const val KEY_AI_ICE_BREAK_HAS_CLOSE = "key_ai_ice_break_has_close"

/**
 * 标题标签列表数据
 */
const val KEY_BLOG_TAG_LIST = "key_blog_tag_list"

/**
 * 用户匿名聊天提示
 */
const val KEY_USER_ANONYMOUS_TIP_CONFIG = "key_user_anonymous_tip_config_(user_id)"

/**
 * 用户美女聊天室提示
 */
const val KEY_USER_FEMALE_CHATROOM_TIP_CONFIG = "key_user_female_chatroom_tip_config_(user_id)"

/**
 * 用户帅哥聊天室提示
 */
const val KEY_USER_MAN_CHATROOM_TIP_CONFIG = "key_user_man_chatroom_tip_config_(user_id)"

/**
 * 用户鲲聊天室提示
 */
const val KEY_USER_MILLIONAIRE_CHATROOM_TIP_CONFIG = "key_user_millionaire_chatroom_tip_config_(user_id)"

/**
 * 用户隐藏资料提示
 */
const val KEY_USER_HIDE_PROFILE_TIP_CONFIG = "key_user_hide_profile_tip_config(user_id)"

/**
 * 语音房自定义背景图key
 */
const val KEY_TOPIC_ROOM_BACKGROUND_LOCAL_PREFIX = "KEY_TOPIC_ROOM_BACKGROUND_LOCAL_PREFIX"

/**
 * 聊天室自定义背景图key
 */
const val KEY_CHAT_THEME_LOCAL_PREFIX = "key_chat_theme_local_prefix"

/**
 * 语音房邀请上麦
 */
const val KEY_TOPIC_INVITE_ACTION = "key_topic_invite_action_"

/**
 * 收益配置
 */
const val KEY_INCOME_CONFIG = "key_income_config"

/**
 * 是否处于特价优惠
 */
const val KEY_IS_IN_SPECIAL_OFFER = "KEY_IS_IN_SPECIAL_OFFER"

/**
 * 是否开启预付切换为后付
 */
const val KEY_PAYMENT_HISTORY_AUTO_RENEW_TEST = "payment_history_auto_renew_test"

const val KEY_PAY_STAY_TEST = "key_pay_stay_test"

const val KEY_FIRE_BASE_TOKEN = "KEY_FIRE_BASE_TOKEN"

/**
 * Agora登录成功时间缓存
 */
const val KEY_AGORA_LOGIN_SUCCESS_TIME = "KEY_AGORA_LOGIN_SUCCESS_TIME_(user_id)"

//同意协议
const val KEY_AGREE_AGREEMENT = "key_agree_agreement"
/**
 * spark计时
 */
const val KEY_SPARK_TIMER = "key_spark_timer"
const val KEY_SPARK_BOOST_TIP = "KEY_SPARK_BOOST_TIP(user_id)"
const val KEY_SPARK_DISLIKE_TIP = "KEY_SPARK_DISLIKE_TIP(user_id)"
const val KEY_SPARK_IS_EXPAND_SEARCH = "key_spark_is_expand_search"

/**
 * Uses a camelCase value with the marker appended, unlike the KEY_ naming used by most entries.
 */
const val ALL_APPROVED_MEMBERS_CAN_CHAT = "allApprovedMembersCanChat(user_id)"
/**
 * 距离搜索列表为空
 */
const val KEY_DISTANCE_SPARK_EMPTY = "key_distance_spark_empty"

//发现页触发评分
const val KEY_IS_SHOW_RATE_IN_DISCOVER = "key_is_show_rate_in_discover"

//上传图片触发评分
const val KEY_IS_SHOW_RATE_IN_UPLOAD_PHOTO = "key_is_show_rate_in_upload_photo"

//认证成功触发评分
const val KEY_IS_SHOW_RATE_IN_VERIFY_APPROVE = "key_is_show_rate_in_verify_approve"

//wink触发评分
const val KEY_IS_SHOW_RATE_IN_WINK = "key_is_show_rate_in_wink"

//喜欢我的触发评分
const val KEY_IS_SHOW_RATE_IN_LIKE_ME = "key_is_show_rate_in_like_me"

//发帖触发评分
const val KEY_IS_SHOW_RATE_POST_MOMENT = "key_is_show_rate_post_moment"

//瓶子触发评分
const val KEY_IS_SHOW_RATE_BOTTLE = "key_is_show_rate_bottle"

//匹配成功触发评分
const val KEY_IS_SHOW_RATE_IN_MATCH = "key_is_show_rate_in_match"

//标准回复触发评分
const val KEY_IS_SHOW_RATE_STANDARD_REPLY_MESSAGE = "key_is_show_rate_standard_reply_message"

//点击喜欢按钮触发评分
const val KEY_IS_SHOW_RATE_LIKE_PROFILE = "key_is_show_rate_like_profile"

//客服评分
const val KEY_IS_SHOW_RATE_LIVE_SUPPORT = "key_is_show_rate_live_support"

/**
 * 发动态评论弹窗展示key
 */
const val KEY_SHOW_COMMENT_FEEDBACK_TIME = "KEY_SHOW_COMMENT_FEEDBACK_TIME"

/**
 * The four draft keys differ by suffix (_create, _REPLY, _CHATROOM_), so each kind of draft is
 * saved without overwriting the plain draft.
 */
const val KEY_USER_MSG_DRAFT = "key_user_msg_draft"
const val KEY_USER_MSG_DRAFT_CREATE = "key_user_msg_draft_create"
const val KEY_USER_MSG_DRAFT_REPLY = "KEY_USER_MSG_DRAFT_REPLY"
const val KEY_USER_MSG_CHATROOM_DRAFT = "KEY_USER_MSG_CHATROOM_DRAFT"


/**
 * 展示调查问卷弹窗 返回的Boolean
 */
const val SURVEY_USER_JOIN = "SURVEY_USER_JOIN(user_id)"
const val KEY_INS_LONG_LIVED_TOKEN = "key_ins_long_lived_token"

const val SURVEY_USER_ORIGIN_QUESTION_CACHE = "SURVEY_USER_ORIGIN_QUESTION_CACHE(user_id)"

//自定义tenor分类
const val TENOR_CATEGORIES = "TENOR_CATEGORIES_(user_id)"

const val KEY_USER_NOTIFICATION_CONFIG = "key_user_notification_config_(user_id)"

/**
 * 动态发布触发小红点
 */
const val KEY_SHOW_POST_NEW_TIME = "KEY_SHOW_POST_NEW_TIME"

/**
 * 充值页弹窗 部分会员 年付改月付
 */
const val KEY_SHOW_RENEW_PAYMENT_DIALOG_ABOVE_7_DAY = "KEY_SHOW_RENEW_PAYMENT_DIALOG_ABOVE_7_DAY"
/**
 * The below-7-day case uses two entries, a time and a not-remind flag, while the above-7-day case
 * uses only the single key before them.
 */
const val KEY_SHOW_RENEW_PAYMENT_DIALOG_BELOW_7_DAY_TIME = "KEY_SHOW_RENEW_PAYMENT_DIALOG_BELOW_7_DAY_TIME"
const val KEY_SHOW_RENEW_PAYMENT_DIALOG_BELOW_7_DAY_NOT_REMIND = "KEY_SHOW_RENEW_PAYMENT_DIALOG_BELOW_7_DAY_NOT_REMIND"

/**
 * 已经给对方点过vip气泡，不再展示
 */
const val KEY_IS_SHOW_MULTIMILLIONAIRE_TIP = "key_is_show_multimillionaire_tip"

const val KEY_SHOW_FEEDBACK_DIALOG = "KEY_SHOW_FEEDBACK_DIALOG"//反馈
const val KEY_SHOW_SAFETY_DIALOG = "KEY_SHOW_SAFETY_DIALOG"//关于我们 安全中心

const val KEY_SHOW_CUSTOM_ALBUM_GUIDE = "KEY_SHOW_CUSTOM_ALBUM_GUIDE"//自定义相册导览页

const val KEY_SHOW_RATE_US = "KEY_SHOW_RATE_US"//评价
const val KEY_SHOW_APP_COINS_NEW_TIME = "KEY_SHOW_APP_COINS_NEW_TIME"//应用中心金币小图标气泡
