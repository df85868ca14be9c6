package com.ralrofen.common.data.entity

/**
 * A moment; liked is 1 when the signed-in user liked it.
 */
data class TimeLineEntity(
    var timelineId: String = "",
    var liked: Int = 0,
    var likedCnt: Int = 0,
    var likers: MutableList<TimeLineLikerEntity>? = mutableListOf()
)
