/*
 * Holds user id, attachment id, comment count and album id; defaults are empty strings, zero and
 * -1.
 */
package com.ralrofen.common.event

data class DeleteProfilePhotoCommentEvent(
    var userId: String = "",
    var attachId: String = "",
    var photoCommentCnt: Int = 0,
    var albumId: Int = -1
)
