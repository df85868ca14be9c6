/*
 * Pairs each notification group name with a numeric id. Default and Messages both use id 0, so the
 * id alone does not tell those two groups apart.
 */
package com.ralrofen.common.notification

// 收到推送消息分组
enum class PushGroupEnum(val groupName: String, val groupId: Int) {
    Default(PushConstants.GROUP_DEFAULT, 0),
    Connections(PushConstants.GROUP_CONNECTIONS, 1001),
    Activities(PushConstants.GROUP_ACTIVITIES, 1002),
    Messages(PushConstants.GROUP_MESSAGES, 0),
    ProfileTips(PushConstants.GROUP_PROFILE_TIPS, 1003),
    Survey(PushConstants.GROUP_SURVEY, 1004),
    NewUserTips(PushConstants.GROUP_NEW_USER_TIPS, 2001),
    DriftBottle(PushConstants.GROUP_DRIFT_BOTTLE, 2003),
}
