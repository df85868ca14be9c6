package com.ralrofen.common.event

/**
 * A user was blocked (isBlocked 1) or unblocked (0).
 */
class UpdateUserStateEvent(val userId: String, val isBlocked: Int)
