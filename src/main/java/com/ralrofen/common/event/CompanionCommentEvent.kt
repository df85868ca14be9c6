package com.ralrofen.common.event

/**
 * count comments were added to (added true) or removed from the companion.
 */
class CompanionCommentEvent(val companionId: String, val added: Boolean, val count: Int)
