/*
 * Carries the profile id of a conversation to delete, and whether deletion stays local only.
 */
package com.ralrofen.message

data class DeleteConversationEvent(
    var profileId: String?,
    var onlyLocalDelete: Boolean = false
)
