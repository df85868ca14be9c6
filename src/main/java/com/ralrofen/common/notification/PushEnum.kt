package com.ralrofen.common.notification

// 推送类型及其所属分组
enum class PushEnum(val pushType: String, val groupName: String) {

    // 默认
    Default("default", ""),

    // 私信消息
    Message("message", PushConstants.GROUP_MESSAGES),

    // 官方推送消息
    TeamChannel("team_channel_message", PushConstants.GROUP_MESSAGES),

    // 图片消息
    Image("image", PushConstants.GROUP_MESSAGES),

    // 有人查看了我的资料
    View("view", PushConstants.GROUP_CONNECTIONS),

    // 对我说"Hi"
    Wink("wink", PushConstants.GROUP_CONNECTIONS),

    // 收到新的喜欢
    Like("like", PushConstants.GROUP_CONNECTIONS),

    // 收到新的动态赞
    LikeTimeline("like_timeline", PushConstants.GROUP_ACTIVITIES),

    // 收到新的动态评论
    CommentTimeline("comment_timeline", PushConstants.GROUP_ACTIVITIES),

    // 用户资料评论
    ProfileComment("profile_comment", PushConstants.GROUP_ACTIVITIES),

    // 博客评论
    BlogComment("blog_comment", PushConstants.GROUP_ACTIVITIES),

    // 点赞 blog
    LikeBlog("like_blog", PushConstants.GROUP_ACTIVITIES),

    // 回复博客评论
    BlogCommentReply("blog_comment_reply", PushConstants.GROUP_ACTIVITIES),

    // 被关注
    BlogFollow("follow", PushConstants.GROUP_ACTIVITIES),

    // 匹配
    Match("match", PushConstants.GROUP_MESSAGES),

    // 请求照片
    RequestPhoto("request_photo", PushConstants.GROUP_CONNECTIONS),

    // 允许请求
    AcceptPhoto("accept_photo", PushConstants.GROUP_CONNECTIONS),

    // 图片分享
    SharePhoto("share_photo", PushConstants.GROUP_CONNECTIONS),

    // 请求上传新照片
    NewPhotoUploadRequest("new_photo_request", PushConstants.GROUP_CONNECTIONS),

    // 会员进入宽限期
    GracePeriodBegins("grace_period_begins", PushConstants.GROUP_PROFILE_TIPS),

    // 会员进入暂停期
    OnHoldBegins("on_hold_begins", PushConstants.GROUP_PROFILE_TIPS),

    // 会员即将到期
    ExpiringDate("expiring_date", PushConstants.GROUP_PROFILE_TIPS),

    // 会员已过期，第一次通知
    AlreadyExpiredFirst("already_expired_first", PushConstants.GROUP_PROFILE_TIPS),

    // 会员已过期，第二次通知
    AlreadyExpiredSecond("already_expired_second", PushConstants.GROUP_PROFILE_TIPS),

    // 关闭自动续费，第一次通知
    TurnedOffAutoRenewalFirst("turned_off_auto_renewal_first", PushConstants.GROUP_PROFILE_TIPS),

    // 关闭自动续费，第二次通知
    TurnedOffAutoRenewalSecond("turned_off_auto_renewal_second", PushConstants.GROUP_PROFILE_TIPS),

    // 每周 Profile Insights
    WeeklyProfileInsights("weekly_profile_insights", PushConstants.GROUP_PROFILE_TIPS),

    // 折扣促销，第一次推送
    DiscountOffPromotionFirst("discount_off_promotion_first", PushConstants.GROUP_PROFILE_TIPS),

    // 折扣促销，第二次推送
    DiscountOffPromotionSecond("discount_off_promotion_second", PushConstants.GROUP_PROFILE_TIPS),

    // 召回消息提醒
    CallBackMessages("call_back_messages", PushConstants.GROUP_PROFILE_TIPS),

    // 资料完善提示
    ProfileTips("profile_tips", PushConstants.GROUP_PROFILE_TIPS),

    // 引导从未开通会员的用户
    GuideForNeverPremium("guide_for_never_premium", PushConstants.GROUP_PROFILE_TIPS),

    // 质量徽章认证成功通知
    NewQualityBadge("new_quality_badge", PushConstants.GROUP_PROFILE_TIPS),

    // user survey
    UserSurvey("user_survey", PushConstants.GROUP_SURVEY),

    // 用户未注册通知
    UserNoRegister("user_no_register", PushConstants.GROUP_NEW_USER_TIPS),

    // 在线客服消息
    LiveSupportMessage("live_support_message", PushConstants.GROUP_MESSAGES),

    // 漂流瓶
    DriftBottle("drift", PushConstants.GROUP_DRIFT_BOTTLE),

    // 认证团队 申请审核
    TeamChannelVerify("team_channel_verify", PushConstants.GROUP_MESSAGES),

    // 认证团队 申请完成
    TeamChannelComplete("team_channel_complete", PushConstants.GROUP_MESSAGES),

    // 认证团队 未处理提醒（短期）
    TeamChannelInactiveShort("team_channel_inactive_short", PushConstants.GROUP_MESSAGES),

    // 认证团队 未处理提醒（长期）
    TeamChannelInactiveLong("team_channel_inactive_long", PushConstants.GROUP_MESSAGES),

    // event 发表评论
    EventComment("comment_event", PushConstants.GROUP_ACTIVITIES),

    // event 回复评论
    EventReply("reply_comment_event", PushConstants.GROUP_ACTIVITIES),

}
