/*
 * Carries one ChatBackgroundListEntity in a reassignable property; data class equality compares
 * it.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.ChatBackgroundListEntity

data class DeleteChatBackgroundEvent(var themeData: ChatBackgroundListEntity)
