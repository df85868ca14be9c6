package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * A picture shown in the "show off your pics" feed; liked/downLiked are 1 when the signed-in user
 * voted it up/down.
 */
data class TypePhotoFeedEntity(
    var attachId: String = "",
    var url: String = "",
    var about: String = "",
    var brand: String = "",
    var userData: UserEntity = UserEntity(),
    var liked: Int = 0,
    var likeCnt: Int = 0,
    var downLiked: Int = 0,
    var downVoteCnt: Int = 0,
    var comments: List<TypePhotoCommentEntity> = listOf(),
    var commentCnt: Int = 0
) : Serializable

data class TypePhotoCommentEntity(
    var username: String? = null,
    var commentContent: String? = null
) : Serializable
