/*
 * Holds one conversation-list row as plain fields and answers questions about its Int flags by
 * comparing them to 1. Its xInfo readers parse the JSON into typed info objects through
 * parseXInfo, which treats an empty xInfo as an empty object, so each reader then returns that
 * type's defaults.
 */
package com.ralrofen.message.entity

import com.ralrofen.common.data.entity.CropInfoEntity

/**
 * One row of the conversation list. Times are in seconds; messageType is a MessageTypeIdEnum
 * value as text; xInfo is the JSON of the last message's extra info.
 */
data class ChatUsersListEntity(
    var userId: String = "",
    var username: String = "",
    var avatar: String? = null,
    var gender: Int = 0,
    var status: Int = 0,
    var messageType: String = "",
    var lastMessage: String = "",
    var lastMessageSenderId: String = "",
    var lastMessageCreated: Long = 0,
    var created: Long = 0,
    var topTime: Long = 0,
    var newMessageCnt: Int = 0,
    var sentMessageToUserStatus: Int = 0,
    var displayCertifiedIncomeIcon: Int = 0,
    var verifiedIncome: Int = 0,
    var verifiedIncomeType: Int = 0,
    var blockedMe: Int = 0,
    var realChat: Int = -1,
    var matchedExpired: Int = 0,
    var matchedExpiredTime: Long = 0,
    var reactionType: Int = -1,
    var draft: String = "",
    var cropInfo: CropInfoEntity? = null,
    var isTeamChannelOpen: String = "1",
    var joinedEvent: Boolean = false,
    var invited: Int = 0,
    var isSupport: Boolean = false,
    var isTeamChannel: Boolean = false,
    var isBlockedMe: Boolean = false,
    var isOnline: Boolean = false,
    var isOnLineRecently: Boolean = false,
    var isGold: Boolean = false,
    var isPremiumPlus: Boolean = false,
    var isVerified: Boolean = false,
    var isHideProfile: Boolean = false,
    var xInfo: String = ""
) {
    /**
     * Any value other than 1, including the default 0, counts as not verified.
     */
    fun incomeVerified(): Boolean = verifiedIncome == 1

    /**
     * Also requires income verification, so verifiedIncomeType 2 with verifiedIncome 0 gives
     * false.
     */
    fun multiMillionaireVerified(): Boolean = incomeVerified() && verifiedIncomeType == 2

    /**
     * Reads the Int property of the same name; the property and this call differ only by the
     * parentheses.
     */
    fun matchedExpired(): Boolean = matchedExpired == 1

    /**
     * Already invited to the topic room being shared.
     */
    fun hasInvited(): Boolean = invited == 1

    fun xInfoTentorGif(): TentorGifInfo = xInfo.parseXInfo(TentorGifInfo::class.java)

    fun xTentorCardInfo(): TentorCardInfo = xInfo.parseXInfo(TentorCardInfo::class.java)

    fun xInfoInviteTopicInfo(): ChatRoomInviteTopicInfo = xInfo.parseXInfo(ChatRoomInviteTopicInfo::class.java)

    /**
     * Parses xInfo anew on each call; nothing is cached between calls.
     */
    fun xInfoTeamChannelJumpInfo(): TeamChannelJumpInfo = xInfo.parseXInfo(TeamChannelJumpInfo::class.java)
}
