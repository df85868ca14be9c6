/*
 * Holds one companion listing with its owner's profile fields, and decides from the logged-in user
 * held by UserManager whether the listing should be hidden. needHidden joins the hide rules in
 * isHideProfile with the blockedMe flag, and never hides the viewer's own listing. The rules
 * compare hidden, hiddenGender, likedMe and disability against the viewer's gender, gold status
 * and disability. Flag fields use 1 for yes.
 */
package com.ralrofen.common.data.entity

import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.manager.UserManager
import java.io.Serializable

data class CompanionEntity(
    //匹配状态 1：匹配中  2：匹配成功
    var status: Int = 0,
    var age: Int = 0,
    var avatar: String = "",
    var avatarThumb: String = "",
    var blocked: Int = 0, // 0:No 1:Yes（我是否拉黑了对方）
    var blockedMe: Int = 0, // 0:No 1:Yes（对方是否拉黑我）
    var category: String = "",
    var disability: Long = 0L,//STD 潜在性传播疾病
    var likedMe: Int = 0,// 0:No 1:Yes （对方有没有喜欢我）
    var commonSwitch: String = "",
    var companionId: String = "",
    var created: String = "",// 创建时间
    var describe: String = "",// 描述
    var departureTime: Long = 0,
    var destination: LocationEntity?,
    var expectedTime: Long = 0,
    var gender: Int = 0,
    var hidden: Int = 0,
    var hiddenGender: Int = 0,
    var isAsked: Int = 0,
    var isOld: Int = 0,
    var liked: Int = 0,// 0:No 1:Yes（我有没有喜欢对方）
    var likedCnt: Int = 0,
    var location: LocationEntity?,
    var notice: Int = 0,// 0:No 1:Yes (提醒)
    var photoCnt: Int = 0,
    var type: Int = 0,// 1:User 2:Job 3:AnyThing
    var userId: String = "",
    var verified: String = "",
    var verifiedIncome: String = "",
    var title: String = "",
    var username: String = "",
    var detailLocation: String?,
    var attachments: List<PhotoEntity>?,
    var likers: List<ListUserEntity>?,
    //评论数量
    var commentsCnt: Int = 0,

    var isReHost: Int = 0,

    var inviteType: Int = 0,
    var otherEventDesc: String? = "",
    var backGroundUrl: String? = "",
    var timezoneAbbr: String = "", // abbr - "PDT"
    var attendeesNum: Int = 0,// 参加人数
    var attendees: List<CompanionAttendEntity>? = ArrayList(),//头像列表
    var buttonStatus: Int = 0,//按钮状态 1：未参加   2：已参加
    var anyoneCanAttend: Int = 1, //0：false 会有邀请常用语   1：true
) : Serializable {


    // This is declared in the class body, so the generated equals, hashCode, copy and toString
    // leave it out.
    var attachScrollPosition = 0

    fun needHidden(): Boolean {
        return (isHideProfile || isBlockedMe) && !isSelf
    }

    // Rules are checked in order and the first match returns. The hidden values 1, 3, 4 and 5 each
    // select a rule, while hiddenGender is checked whatever hidden holds.
    private val isHideProfile: Boolean
        get() {

            // Priority 0
            if (1 == hidden)
                return true

            // Priority 1
            if (0 != hiddenGender) {
                // With no logged-in user, this rule never hides.
                val self = UserManager.getInstance().user
                if (null != self && self.gender == hiddenGender)
                    return true
            }

            // Priority 2
            if (isShowLikeOnly && 1 != likedMe)
                return true

            // Priority 3
            if (isShowLikeAndPremium && 1 != likedMe) {
                val self = UserManager.getInstance().user
                if (null == self || !self.isGold) {
                    return true
                }
            }

            // Priority 4
            if (isShowSameSTD) {
                // Value 5: with no user, targetDis becomes 0, which shares no bit with any key, so
                // the listing is hidden.
                val self = UserManager.getInstance().user
                if (!isHideSameSTD(self?.disability ?: 0L)) {
                    return true
                }
            }
            return false
        }

    private val isShowLikeOnly: Boolean
        get() = 3 == hidden

    private val isShowLikeAndPremium: Boolean
        get() = 4 == hidden

    private val isShowSameSTD: Boolean
        get() = 5 == hidden

    // Returns true when any key from the owner's disability sum shares a bit with targetDis. For
    // example, key 4 against 6 gives 4 and 6 = 4, so the result is true. An empty key list gives
    // false.
    private fun isHideSameSTD(targetDis: Long): Boolean {
        val keys = TypeConfig.getInstance().typeDisability
            .getKeyListByKeySum(disability)
        for (key in keys) {
            if (0L < (key and targetDis))
                return true
        }
        return false
    }

    val isBlockedMe: Boolean
        get() {
            return 1 == blockedMe
        }

    val isBlocked: Boolean
        get() {
            return 1 == blocked
        }

    val isSelf: Boolean
        get() {
            // With no user the left side is null, and userId is a non-null String, so the result
            // is false.
            return UserManager.getInstance().user?.userId == userId
        }

    val isExpired: Boolean
        get() = System.currentTimeMillis() / 1000 > expectedTime
}
