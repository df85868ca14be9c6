package com.ralrofen.common.event

/**
 * The signed-in user's profile videos changed.
 */
class UpdateProfileVideoEvent
