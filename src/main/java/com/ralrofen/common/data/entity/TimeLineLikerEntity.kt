/*
 * One user who liked a moment, with that user's name and avatar urls.
 */
package com.ralrofen.common.data.entity

data class TimeLineLikerEntity(
    var timelineId: String = "",
    var userId: String = "",
    var username: String = "",
    var avatarThumb: String = "",
    var avatar: String = ""
)
