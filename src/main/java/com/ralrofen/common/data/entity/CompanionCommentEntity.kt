package com.ralrofen.common.data.entity

import com.ralrofen.common.manager.UserManager
import java.io.Serializable

/**
 * What comments and replies on a companion event share. created is in seconds since the epoch;
 * hidden/blockedMe are 1 while the author hides the profile or blocked the viewer.
 */
open class CompanionCommentBaseEntity(
    var content: String = "",
    var created: Int = 0,
    var commentId: String = "",
    var replyCnt: Int = 0,
    var companionId: String = ""
) : Serializable {
    var userId: String = ""
    var username: String = ""
    var avatar: String = ""
    var avatarThumb: String = ""
    var membership: Int = 0
    var hidden: Int = 0
    var blockedMe: Int = 0

    val isSelf: Boolean
        get() = UserManager.getInstance().user?.userId == userId

    // The viewer's own entry is never hidden.
    fun needHidden(): Boolean = (hidden == 1 || blockedMe == 1) && !isSelf
}

class CompanionCommentEntity(
    content: String = "",
    created: Int = 0,
    commentId: String = "",
    replyCnt: Int = 0,
    companionId: String = ""
) : CompanionCommentBaseEntity(content, created, commentId, replyCnt, companionId) {
    var replies: MutableList<CompanionCommentReplyEntity> = mutableListOf()
    var isLoading: Boolean = false
}

class CompanionCommentReplyEntity(
    content: String = "",
    created: Int = 0,
    commentId: String = "",
    replyCnt: Int = 0,
    companionId: String = "",
    var parentId: String? = null
) : CompanionCommentBaseEntity(content, created, commentId, replyCnt, companionId)
