package com.ralrofen.common.data.entity

/**
 * A comment on a profile question; hidden while its author hides the profile or blocked the
 * viewer.
 */
data class SpecificQuestionCommentBaseEntity(
    var authorId: String = "",
    var username: String = "",
    var avatar: String = "",
    var text: String = "",
    var isBlocked: Boolean = false,
    var isHideProfile: Boolean = false,
    var isBlockedMe: Boolean = false
) {
    fun needHidden(): Boolean = isHideProfile || isBlockedMe
}
