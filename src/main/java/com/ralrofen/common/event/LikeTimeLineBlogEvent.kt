package com.ralrofen.common.event

/**
 * A moment or companion was liked (liked true) or unliked; id is its timelineId or companionId.
 */
class LikeTimeLineBlogEvent(val id: String, val liked: Boolean)
