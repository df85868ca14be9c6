package com.ralrofen.common.event

/**
 * A treatment story was posted (isCreatePost) or changed; postId is the story's id.
 */
data class TreatmentStoryEvent(var postId: String = "", var isCreatePost: Boolean = false)
